/*
 * Stand-in for RxVolley 1.1.x (com.kymjs.rxvolley), the HTTP client: RxVolley, its request Builder and download.
 * A request runs on the RequestQueue's threads through the queue's IHttpStack (OkHttp, com.kymjs.okhttp3), and
 * its HttpCallback and ProgressListener are called on the main thread, as RxVolley delivers them. GET params go
 * into the query string, POST params into a form body. No response cache is kept: every request goes out.
 */
package com.kymjs.rxvolley;

import com.kymjs.okhttp3.OkHttpStack;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.kymjs.rxvolley.client.ProgressListener;
import com.kymjs.rxvolley.http.DefaultRetryPolicy;
import com.kymjs.rxvolley.http.Request;
import com.kymjs.rxvolley.http.RequestQueue;
import com.kymjs.rxvolley.http.RetryPolicy;
import com.kymjs.rxvolley.http.VolleyError;
import com.kymjs.rxvolley.rx.Result;

import java.util.Map;

import okhttp3.OkHttpClient;
import rx.Observable;
import rx.Subscriber;

public class RxVolley {
    public static final int DEFAULT_TIMEOUT = 5000;

    private static RequestQueue sRequestQueue;

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    public static synchronized void setRequestQueue(RequestQueue queue) {
        sRequestQueue = queue;
    }

    /** the queue set by setRequestQueue, else one over a default OkHttpClient */
    public static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            sRequestQueue = RequestQueue.newRequestQueue(null, new OkHttpStack(new OkHttpClient()));
        }
        return sRequestQueue;
    }

    /** GETs url into the file storeFilePath, telling progressListener as the bytes arrive */
    public static void download(String storeFilePath, String url, ProgressListener progressListener,
                                HttpCallback callback) {
        getRequestQueue().add(new Request(Method.GET, url, null, new DefaultRetryPolicy(DEFAULT_TIMEOUT, 1, 1f),
                callback, storeFilePath, progressListener));
    }

    public static class Builder {
        private String url;
        private int httpMethod = Method.GET;
        private int timeout = DEFAULT_TIMEOUT;
        private RetryPolicy retryPolicy;
        private HttpParams params;
        private HttpCallback callback;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** Method.GET (0) or Method.POST (1) */
        public Builder httpMethod(int httpMethod) {
            this.httpMethod = httpMethod;
            return this;
        }

        /** the stand-in keeps no cache, so this changes nothing */
        public Builder shouldCache(boolean shouldCache) {
            return this;
        }

        /** the timeout in ms of a request without a retryPolicy */
        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder retryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        public Builder params(HttpParams params) {
            this.params = params;
            return this;
        }

        public Builder callback(HttpCallback callback) {
            this.callback = callback;
            return this;
        }

        public void doTask() {
            String fullUrl = url;
            if (httpMethod == Method.GET && params != null && params.getUrlParams().length() > 0) {
                fullUrl += (url.contains("?") ? "&" : "?") + params.getUrlParams();
            }
            getRequestQueue().add(new Request(httpMethod, fullUrl, httpMethod == Method.GET ? null : params,
                    retryPolicy != null ? retryPolicy : new DefaultRetryPolicy(timeout, 1, 1f), callback, null, null));
        }

        /** sends the request when subscribed; emits one Result, or a VolleyError */
        public Observable<Result> getResult() {
            return Observable.create(new Observable.OnSubscribe<Result>() {
                @Override
                public void call(final Subscriber<? super Result> subscriber) {
                    callback = new HttpCallback() {
                        @Override
                        public void onSuccess(Map<String, String> headers, byte[] t) {
                            subscriber.onNext(new Result(url, headers, t));
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onFailure(int errorNo, String strMsg) {
                            subscriber.onError(new VolleyError(errorNo + " " + strMsg));
                        }
                    };
                    doTask();
                }
            });
        }
    }
}
