/*
 * Stores update records through the UpdateInfoDao singleton and derives each record's APK path
 * under the app cache directory.
 */
package cn.velbetra.update.impl;

import android.content.Context;

import cn.velbetra.land.model.db.dao.UpdateInfoDao;
import cn.velbetra.land.model.db.table.UpdateInfo;
import cn.velbetra.update.api.UpdateStore;

import java.io.File;

/**
 * Default implementation of UpdateStore
 */
public class UpdateStoreImpl implements UpdateStore {
    private static final String DIR_NAME = "update";

    UpdateInfoDao updateDao = UpdateInfoDao.getInstance();

    @Override
    public void saveUpdateInfo(UpdateInfo updateInfo) {
        updateDao.save(updateInfo);
    }

    @Override
    public UpdateInfo getUpdateInfo() {
        return updateDao.getLatest();
    }

    @Override
    public void ignoreUpdate(UpdateInfo updateInfo) {
        // Mutates the caller's record before saving, so the caller's object also reads as ignored
        // afterwards.
        updateInfo.ignore = true;
        updateDao.save(updateInfo);
    }

    @Override
    public File getApkFile(Context context, UpdateInfo updateInfo) {
        // Name built from version code and version name, e.g. code 12 and version "1.2" end the
        // name in 12_1.2.apk, placed in the update folder of the cache directory; the folder is
        // not created here.
        String name = "Hsx_Land_" + updateInfo.android_code + "_" + updateInfo.android_version + ".apk";
        String dir = context.getCacheDir().getAbsolutePath() + File.separator + DIR_NAME;
        return new File(dir, name);
    }
}
