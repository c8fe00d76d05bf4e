/*
 * Checks a signal level in the response text and forwards lifecycle and error events to a wrapped
 * BaseResponseListener. The value from NetworkUtils.parseMaxInt is compared with
 * ApiConstants.retryLimit. Negative values and weak values below the limit both reach the
 * delegate's onCode, while values at or above the limit call onSignalOk for the subclass.
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.config.ApiConstants;
import cn.velbetra.api.net.callback.SignalCallback;
import cn.velbetra.api.net.response.BaseResponseListener;
import cn.velbetra.api.net.response.TextResponseListener;
import cn.velbetra.api.util.Logger;
import cn.velbetra.api.util.NetworkUtils;

public abstract class SignalHandler extends TextResponseListener implements SignalCallback {

    private BaseResponseListener delegate;

    public SignalHandler(BaseResponseListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onResponseText(String text) {
        int signal = NetworkUtils.parseMaxInt(text);
        // Example: with a limit of 3, -1 is an error, 2 is weak and 5 is OK.
        if (signal < 0) {
            onSignalError(signal);
        } else if (signal < ApiConstants.retryLimit) {
            Logger.debug("信号弱:" + signal);
            onCode(signal);
        } else {
            Logger.debug("信号OK:" + signal);
            onSignalOk();
        }
    }

    @Override
    public void onSignalError(int code) {
        delegate.onCode(code);
    }

    @Override
    public void onError(int code, String message) {
        delegate.onError(code, message);
    }

    @Override
    public void onCode(int code) {
        delegate.onCode(code);
    }

    @Override
    public void onStart() {
        delegate.onStart();
    }

    @Override
    public void onFinish2() {
        delegate.onFinish2();
    }

}
