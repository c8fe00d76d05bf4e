/*
 * Reports a request as raw body bytes, or as a failure code and message.
 */
package cn.velbetra.api.net.callback;

public interface ResponseCallback {

    public void onSuccess(byte[] bytes);

    public void onFailure(int code, String message);

}
