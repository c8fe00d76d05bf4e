/*
 * Stand-in for RxVolley 1.1.x (com.kymjs.rxvolley), the HTTP client: HttpParams, the params of a request.
 */
package com.kymjs.rxvolley.client;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HttpParams {
    private final StringBuilder urlParams = new StringBuilder();

    public void put(String key, String value) {
        try {
            urlParams.append(urlParams.length() == 0 ? "" : "&").append(URLEncoder.encode(key, "UTF-8"))
                    .append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    /** key=value&... URL-encoded in UTF-8: the query of a GET, the form body of a POST */
    public String getUrlParams() {
        return urlParams.toString();
    }
}
