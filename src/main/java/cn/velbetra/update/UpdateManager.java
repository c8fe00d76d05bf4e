/*
 * Static facade over the update module: each call lazily creates one UpdateManagerImpl and
 * forwards to it, while setEnabled writes the global UpdateFlag.
 */
package cn.velbetra.update;

import android.content.Context;

import cn.velbetra.land.model.db.table.UpdateInfo;
import cn.velbetra.update.callback.UpdateCallback;
import cn.velbetra.update.impl.UpdateManagerImpl;

public class UpdateManager {
    /**
     * Created on first use by getUpdater and then reused for every later call.
     */
    private static cn.velbetra.update.api.UpdateManager updater;
    private Context context;

    /**
     * 是否开启升级功能
     */
    public static void setEnabled(boolean enabled) {
        UpdateFlag.setEnabled(enabled);
    }

    /**
     * 初始化升级
     */
    public static void init(Context context) {
        getUpdater().checkUpdate(context);
    }

    public static void checkUpdateWithCallback(Context context, UpdateCallback callback) {
        getUpdater().checkUpdateWithCallback(context, callback);
    }

    private static cn.velbetra.update.api.UpdateManager getUpdater() {
        if (updater == null)
            updater = new UpdateManagerImpl();
        return updater;
    }

    /**
     * Forwards to checkUpdateOnLaunch rather than releasing anything.
     */
    public static void release(Context context) {
        getUpdater().checkUpdateOnLaunch(context);
    }

    /**
     * 开始下载新版本
     */
    public static void startDownload(Context context, UpdateInfo updateInfo) {
        // Hands the chosen UpdateInfo to the implementation's launchUpdate.
        getUpdater().launchUpdate(context, updateInfo);
    }

}
