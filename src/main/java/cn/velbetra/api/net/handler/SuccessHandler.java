/*
 * Reports any response text as plain success through onSuccess and ignores its content. Start,
 * finish and code are sealed as no-ops, and errors are dropped unless a subclass overrides
 * onError.
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.net.response.TextResponseListener;

/**
 * 空返回
 */
public abstract class SuccessHandler extends TextResponseListener {

    @Override
    public final void onStart() {

    }

    @Override
    public final void onFinish2() {

    }

    @Override
    public final void onCode(int code) {

    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onResponseText(String text) {
        onSuccess();
    }

    public abstract void onSuccess();
}
