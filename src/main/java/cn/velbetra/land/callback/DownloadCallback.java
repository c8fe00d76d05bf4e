/*
 * Callbacks for a download that report the resulting file, a failure, or completion.
 */
package cn.velbetra.land.callback;

import java.io.File;

public interface DownloadCallback {
    void onSuccess(File file);
    void onError(Throwable e);
    void onFinish();
}
