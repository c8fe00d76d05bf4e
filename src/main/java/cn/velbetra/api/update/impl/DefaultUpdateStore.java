/*
 * Stores the record through the UpdateInfoDao singleton and derives the apk path from the record's
 * code and version. Anything that writes or checks the apk must therefore use those same fields.
 */
package cn.velbetra.api.update.impl;

import android.content.Context;

import cn.velbetra.api.db.dao.UpdateInfoDao;
import cn.velbetra.api.db.table.UpdateInfo;
import cn.velbetra.api.update.contract.UpdateStore;

import java.io.File;

public class DefaultUpdateStore implements UpdateStore {

    UpdateInfoDao updateDao = UpdateInfoDao.getInstance();

    @Override
    public void saveUpdate(UpdateInfo updateInfo) {
        updateDao.saveUpdateInfo(updateInfo);
    }

    @Override
    public UpdateInfo getSavedUpdate() {
        return updateDao.getUpdateInfo();
    }

    @Override
    public void ignoreUpdate(UpdateInfo updateInfo) {
        // Changes the caller's object before saving, so the caller's copy also reads as ignored
        // afterwards.
        updateInfo.ignore = true;
        updateDao.saveUpdateInfo(updateInfo);
    }

    @Override
    public File getApkFile(Context context, UpdateInfo updateInfo) {
        String fileName = getApkName(updateInfo);
        String parentDir = getApkDir(context);
        return new File(parentDir, fileName);
    }


    private static final String CACHE_DIR_NAME = "update";

    private String getApkDir(Context context){
        String updateDir = "";
        // Uses the external cache and falls back to the internal cache when the external one is
        // unavailable. Only the path is built here; no directory is created.
        if (context.getExternalCacheDir() != null) {
            updateDir = context.getExternalCacheDir().getAbsolutePath() + File.separator + CACHE_DIR_NAME;
        } else {
            updateDir = context.getCacheDir().getAbsolutePath() + File.separator + CACHE_DIR_NAME;
        }
        return updateDir;
    }

    private String getApkName(UpdateInfo info) {
        // Example: android_code 12 and android_version 1.2.0 give the fixed prefix followed by
        // _12_1.2.0.apk.
        return "hsx_" + info.android_code + "_" + info.android_version + ".apk";
    }
}
