package cn.velbetra.update.api;

import android.content.Context;

import cn.velbetra.land.model.db.table.UpdateInfo;

/**
 * UpdateManager SPI to launch update UI
 */
public interface UpdateLauncher {
    /**
     * open the update screen
     */
    void launch(Context context, UpdateInfo updateInfo);
}
