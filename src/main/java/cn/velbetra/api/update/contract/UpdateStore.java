/*
 * Keeps one update record, marks it ignored, and maps a record to the path of its apk file.
 */
package cn.velbetra.api.update.contract;

import android.content.Context;

import cn.velbetra.api.db.table.UpdateInfo;

import java.io.File;

/**
 * 更新存储器
 */
public interface UpdateStore {

    UpdateInfo getSavedUpdate();

    File getApkFile(Context context, UpdateInfo updateInfo);

    void saveUpdate(UpdateInfo updateInfo);

    void ignoreUpdate(UpdateInfo updateInfo);
}
