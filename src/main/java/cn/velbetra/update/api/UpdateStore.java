/*
 * Persists the latest update record, marks a record as ignored, and maps a record to the file
 * where its APK is kept.
 */
package cn.velbetra.update.api;

import android.content.Context;

import cn.velbetra.land.model.db.table.UpdateInfo;

import java.io.File;

/**
 * update info storage
 */
public interface UpdateStore {
    void saveUpdateInfo(UpdateInfo updateInfo);

    UpdateInfo getUpdateInfo();

    void ignoreUpdate(UpdateInfo updateInfo);

    File getApkFile(Context context, UpdateInfo updateInfo);
}
