/*
 * Stand-in for RxVolley 1.1.x (com.kymjs.rxvolley), the HTTP client: IHttpStack, what sends a request for the
 * RequestQueue.
 */
package com.kymjs.rxvolley.interf;

import com.kymjs.rxvolley.http.Request;

import java.io.IOException;

import okhttp3.Response;

public interface IHttpStack {
    Response performRequest(Request request) throws IOException;
}
