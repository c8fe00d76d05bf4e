/*
 * Stand-in for RxVolley 1.1.x (com.kymjs.rxvolley), the HTTP client: Request, one request as RxVolley queues it
 * (a download has a file to store the body in).
 */
package com.kymjs.rxvolley.http;

import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.kymjs.rxvolley.client.ProgressListener;

public class Request {
    private final int method;
    private final String url;
    private final HttpParams params;
    private final RetryPolicy retryPolicy;
    final HttpCallback callback;
    final String storeFilePath;
    final ProgressListener progressListener;

    public Request(int method, String url, HttpParams params, RetryPolicy retryPolicy, HttpCallback callback,
                   String storeFilePath, ProgressListener progressListener) {
        this.method = method;
        this.url = url;
        this.params = params;
        this.retryPolicy = retryPolicy;
        this.callback = callback;
        this.storeFilePath = storeFilePath;
        this.progressListener = progressListener;
    }

    /** RxVolley.Method.GET or POST */
    public int getMethod() {
        return method;
    }

    /** with the query of a GET */
    public String getUrl() {
        return url;
    }

    /** the form of a POST, or null */
    public HttpParams getParams() {
        return params;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public int getTimeoutMs() {
        return retryPolicy.getCurrentTimeout();
    }
}
