/*
 * Reads the package metadata of a downloaded APK through PackageManager and accepts it only when
 * its package name and version code match the update record.
 */
package cn.velbetra.update.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.velbetra.land.model.db.table.UpdateInfo;
import cn.velbetra.update.api.ApkChecker;

import java.io.File;

public class ApkCheckerImpl implements ApkChecker {

    @Override
    public boolean isApkValid(final Context context, final File apkFile, final UpdateInfo updateInfo) {
        boolean result = false;
        // apkFile must be non-null because exists() is called on it; a missing file or a null
        // record gives false without parsing, and so does any exception while parsing.
        if (apkFile.exists() && updateInfo != null) {
            long start = System.currentTimeMillis();
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo apkInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                if (apkInfo != null) {
                    String packageName = apkInfo.packageName;//缓存文件的包名
                    int code = apkInfo.versionCode;//缓存文件的版本号
                    com.orhanobut.logger.Logger.i("本地apk  code:" + code);
                    // Both must match, e.g. record code 12 with archive code 11 gives false, as
                    // does an archive with another package name.
                    if ("cn.velbetra.anshang".equals(packageName)
                            && code == updateInfo.android_code) {
                        result = true;
                    }
                }
            } catch (Exception e) {

            }
        }
        return result;
    }
}
