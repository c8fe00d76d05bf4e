/*
 * Stand-in for RxVolley 1.1.x (com.kymjs.rxvolley), the HTTP client: VolleyError, a request that failed.
 */
package com.kymjs.rxvolley.http;

public class VolleyError extends Exception {
    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
