/*
 * Stand-in for RxVolley 1.1.x (com.kymjs.rxvolley), the HTTP client: HttpCallback, the answer of a request,
 * called on the main thread.
 */
package com.kymjs.rxvolley.client;

import java.nio.charset.Charset;
import java.util.Map;

public abstract class HttpCallback {

    /** the body as text, from the default onSuccess(headers, t) */
    public void onSuccess(String t) {
    }

    /** a 2xx answer: its headers and body (empty for a download) */
    public void onSuccess(Map<String, String> headers, byte[] t) {
        onSuccess(new String(t, Charset.forName("UTF-8")));
    }

    /** errorNo is the HTTP status of a non-2xx answer (strMsg its body), or -1 when no answer came */
    public void onFailure(int errorNo, String strMsg) {
    }
}
