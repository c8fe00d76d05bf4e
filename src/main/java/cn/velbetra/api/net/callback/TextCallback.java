/*
 * Reports a request as decoded text, or as a failure code and message.
 */
package cn.velbetra.api.net.callback;

public interface TextCallback {

    public void onSuccess(String text);

    public void onFailure(int code, String message);

}
