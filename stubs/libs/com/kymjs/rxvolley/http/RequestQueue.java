/*
 * Stand-in for RxVolley 1.1.x (com.kymjs.rxvolley), the HTTP client: RequestQueue. Four threads send the queued
 * requests through the IHttpStack; answers, failures and download progress are posted to the main thread.
 */
package com.kymjs.rxvolley.http;

import android.os.Handler;
import android.os.Looper;

import com.kymjs.rxvolley.interf.IHttpStack;
import com.kymjs.rxvolley.toolbox.Loger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestQueue {
    private final IHttpStack mStack;
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(4);
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    private RequestQueue(IHttpStack stack) {
        mStack = stack;
    }

    /** cacheFolder is where RxVolley keeps its disk cache; the stand-in keeps no cache and leaves it alone */
    public static RequestQueue newRequestQueue(File cacheFolder, IHttpStack stack) {
        return new RequestQueue(stack);
    }

    public void add(final Request request) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
    }

    private void perform(final Request request) {
        try {
            Response response = null;
            while (response == null) {
                try {
                    response = mStack.performRequest(request);
                } catch (SocketTimeoutException e) {
                    request.getRetryPolicy().retry(new VolleyError(e));
                }
            }
            try {
                Loger.debug(request.getUrl() + " -> " + response.code());
                if (!response.isSuccessful()) {
                    deliverFailure(request, response.code(), response.body().string());
                    return;
                }
                final Map<String, String> headers = new HashMap<String, String>();
                for (String name : response.headers().names()) {
                    headers.put(name, response.header(name));
                }
                final byte[] data = request.storeFilePath == null ? response.body().bytes()
                        : store(request, response.body());
                deliver(request, new Runnable() {
                    @Override
                    public void run() {
                        request.callback.onSuccess(headers, data);
                    }
                });
            } finally {
                response.close();
            }
        } catch (IOException | VolleyError e) {
            Loger.debug(request.getUrl() + " failed: " + e);
            deliverFailure(request, -1, e.getMessage());
        }
    }

    /** writes a download into its file; gives the (empty) body handed to onSuccess */
    private byte[] store(final Request request, ResponseBody body) throws IOException {
        final long total = body.contentLength();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(request.storeFilePath);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (request.progressListener != null) {
                    final long transferred = done;
                    mDelivery.post(new Runnable() {
                        @Override
                        public void run() {
                            request.progressListener.onProgress(transferred, total);
                        }
                    });
                }
            }
        } finally {
            out.close();
            in.close();
        }
        return new byte[0];
    }

    private void deliverFailure(final Request request, final int errorNo, final String strMsg) {
        deliver(request, new Runnable() {
            @Override
            public void run() {
                request.callback.onFailure(errorNo, strMsg);
            }
        });
    }

    private void deliver(Request request, Runnable answer) {
        if (request.callback != null) {
            mDelivery.post(answer);
        }
    }
}
