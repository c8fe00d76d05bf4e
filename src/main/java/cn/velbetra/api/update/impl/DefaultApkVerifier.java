/*
 * Accepts a downloaded apk only when all of these hold: the file exists, the archive parses, its
 * package name equals a fixed name, its version code equals the record's android_code, and its
 * signer set equals that of the installed package. Any exception along the way gives false.
 */
package cn.velbetra.api.update.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import cn.velbetra.api.db.table.UpdateInfo;
import cn.velbetra.api.update.contract.ApkVerifier;
import cn.velbetra.api.util.Logger;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class DefaultApkVerifier implements ApkVerifier {

    @Override
    public boolean isApkValid(Context context, File file, UpdateInfo updateInfo) {
        boolean ok = false;
        if (file.exists() && updateInfo != null) {
            long startTime = System.currentTimeMillis();
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageInfo info = packageManager.getPackageArchiveInfo(file.getAbsolutePath(),
                        PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
                if (info != null) {
                    String packageName = info.packageName;
                    int versionCode = info.versionCode;
                    Logger.info("本地apk  code:" + versionCode);
                    Logger.info("时间：" + (System.currentTimeMillis() - startTime));
                    // Example: record android_code 12 and archive versionCode 12 go on to the
                    // signature check, while versionCode 11 or 13 gives false.
                    if ("hsx.app".equals(packageName) && versionCode == updateInfo.android_code) {
                        // Throws if that package is not installed, and the catch below turns that
                        // into false.
                        PackageInfo installed = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                        ok = sameSignatures(info.signatures, installed.signatures);
                    }
                }
            } catch (Exception e) {
                ok = false;
            }
        }
        return ok;
    }

    private static boolean sameSignatures(Signature[] archive, Signature[] installed) {
        // A null or empty archive signer list never matches, not even an empty installed list.
        if (archive == null || installed == null || archive.length == 0) {
            return false;
        }
        // Compared as sets, so signer order and duplicates do not matter.
        return new HashSet<>(Arrays.asList(archive)).equals(new HashSet<>(Arrays.asList(installed)));
    }
}
