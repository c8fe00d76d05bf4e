/*
 * Stand-in for RxVolley's OkHttp3 stack 1.1.x (com.kymjs.okhttp3): OkHttpStack sends RxVolley's requests with
 * the given OkHttpClient, with the request's timeout for connect, read and write.
 */
package com.kymjs.okhttp3;

import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.http.Request;
import com.kymjs.rxvolley.interf.IHttpStack;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpStack implements IHttpStack {
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");

    private final OkHttpClient mClient;

    public OkHttpStack(OkHttpClient client) {
        mClient = client;
    }

    @Override
    public Response performRequest(Request request) throws IOException {
        int timeout = request.getTimeoutMs();
        OkHttpClient client = mClient.newBuilder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .build();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        // Only POST gets a body; any other method value goes out as a GET, unlike the library's
        // stack, which maps each request method to its HTTP method.
        if (request.getMethod() == RxVolley.Method.POST) {
            builder.post(RequestBody.create(FORM, request.getParams() == null ? "" : request.getParams().getUrlParams()));
        }
        return client.newCall(builder.build()).execute();
    }
}
