/*
 * Stand-in for RxVolley 1.1.x (com.kymjs.rxvolley), the HTTP client: RetryPolicy, the timeout of a request and
 * whether a timed-out request is sent again.
 */
package com.kymjs.rxvolley.http;

public interface RetryPolicy {
    int getCurrentTimeout();

    /** called after a timeout: throws error when no retry is left */
    void retry(VolleyError error) throws VolleyError;
}
