/*
 * Stand-in for RxVolley 1.1.x (com.kymjs.rxvolley), the HTTP client: Result, what RxVolley.Builder.getResult()
 * emits for a 2xx answer.
 */
package com.kymjs.rxvolley.rx;

import java.util.Map;

public class Result {
    public String url;
    public Map<String, String> header;
    public byte[] data;

    public Result(String url, Map<String, String> header, byte[] data) {
        this.url = url;
        this.header = header;
        this.data = data;
    }
}
