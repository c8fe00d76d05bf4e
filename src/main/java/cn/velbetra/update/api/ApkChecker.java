/*
 * Decides whether a downloaded APK file matches a given update record.
 */
package cn.velbetra.update.api;

import android.content.Context;

import cn.velbetra.land.model.db.table.UpdateInfo;

import java.io.File;

public interface ApkChecker {
    boolean isApkValid(Context context, File apkFile, UpdateInfo updateInfo);
}
