/*
 * Stand-in for RxVolley 1.1.x (com.kymjs.rxvolley), the HTTP client: ProgressListener, the progress of a
 * download, called on the main thread (totalSize is -1 when the server sends no length).
 */
package com.kymjs.rxvolley.client;

public interface ProgressListener {
    void onProgress(long transferredBytes, long totalSize);
}
