/*
 * Starts fetching the apk described by one update record.
 */
package cn.velbetra.api.update.contract;

import android.content.Context;

import cn.velbetra.api.db.table.UpdateInfo;

/**
 * 下载器
 */
public interface UpdateDownloader {

    void download(Context context, UpdateInfo updateInfo);
}
