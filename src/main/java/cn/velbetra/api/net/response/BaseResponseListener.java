/*
 * Adapts RxVolley's HttpCallback to FullCallback: failures pass the error number and text to
 * onError, and successes pass only the body bytes to onData, dropping the headers.
 */
package cn.velbetra.api.net.response;

import cn.velbetra.api.net.callback.FullCallback;

import com.kymjs.rxvolley.client.HttpCallback;

import java.util.Map;

public abstract class BaseResponseListener extends HttpCallback implements FullCallback {

    @Override
    public void onFailure(int errorNo, String data) {
        onError(errorNo, data);
    }

    @Override
    public void onSuccess(Map<String, String> headers, byte[] data) {
        onData(data);
    }

}
