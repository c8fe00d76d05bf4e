/*
 * Text listener whose every callback does nothing, including errors and the response text, for
 * requests whose result is not needed.
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.net.response.TextResponseListener;

/**
 * 空回调
 */
public class NoopHandler extends TextResponseListener {

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish2() {

    }

    @Override
    public void onCode(int code) {

    }

    @Override
    public void onResponseText(String text) {

    }

    @Override
    public void onError(int code, String message) {

    }

}
