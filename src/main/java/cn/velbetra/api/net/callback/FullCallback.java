/*
 * Lifecycle callbacks for one request: start, status code, raw body bytes, error and finish.
 */
package cn.velbetra.api.net.callback;

public interface FullCallback {

    public void onStart();

    public void onCode(int code);

    public void onData(byte[] bytes);

    public void onError(int code, String message);

    public void onFinish2();

}
