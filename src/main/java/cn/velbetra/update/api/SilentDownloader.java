/*
 * Starts downloading the update an UpdateInfo describes; the implementation chooses how the
 * download runs.
 */
package cn.velbetra.update.api;

import android.content.Context;

import cn.velbetra.land.model.db.table.UpdateInfo;

/**
 * UpdateManager SPI to silent download update
 */
public interface SilentDownloader {
    void downloadSilently(Context context, UpdateInfo updateInfo);
}
