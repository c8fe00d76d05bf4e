/*
 * Receives bytes read so far, the body length, and an end flag.
 */
package cn.velbetra.update.network.progress;

/**
 * 下载进度回调
 */
public interface ProgressListener {
    void onProgress(long progress, long total, boolean done);
}
