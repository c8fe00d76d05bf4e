/*
 * Hands the record to the download service in its SILENCE mode; the manager uses this to pre-fetch
 * apks on Wi-Fi.
 */
package cn.velbetra.api.update.impl;

import android.content.Context;

import cn.velbetra.api.db.table.UpdateInfo;
import cn.velbetra.api.update.DownAction;
import cn.velbetra.api.update.DownLoadService;
import cn.velbetra.api.update.contract.UpdateDownloader;

public class DefaultUpdateDownloader implements UpdateDownloader {

    @Override
    public void download(Context context, UpdateInfo updateInfo) {
        //启动下载
        DownLoadService.start(context, updateInfo, DownAction.SILENCE);
    }
}
