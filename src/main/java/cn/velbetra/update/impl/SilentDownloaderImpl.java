/*
 * Implements silent downloading by starting DownLoadService with the SILENCE action for the given
 * record; no other work happens here.
 */
package cn.velbetra.update.impl;

import android.content.Context;

import cn.velbetra.land.model.db.table.UpdateInfo;
import cn.velbetra.update.DownAction;
import cn.velbetra.update.DownLoadService;
import cn.velbetra.update.api.SilentDownloader;

/**
 * Default implementation of SilentDownloader
 */
public class SilentDownloaderImpl implements SilentDownloader {
    @Override
    public void downloadSilently(Context context, UpdateInfo updateInfo) {
        DownLoadService.start(context, updateInfo, DownAction.SILENCE);
    }
}
