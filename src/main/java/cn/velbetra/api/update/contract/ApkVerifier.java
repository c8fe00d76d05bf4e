/*
 * Decides whether a local apk file can be installed for the given update record.
 */
package cn.velbetra.api.update.contract;

import android.content.Context;

import cn.velbetra.api.db.table.UpdateInfo;

import java.io.File;

/**
 * apk有效性检查
 */
public interface ApkVerifier {

    boolean isApkValid(Context context, File file, UpdateInfo updateInfo);
}
