/*
 * Byte-level listener whose every callback does nothing, errors included, for requests whose
 * outcome is not needed; subclasses may override any hook.
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.net.response.BaseResponseListener;

/**
 * 空回调
 */
public class EmptyHandler extends BaseResponseListener {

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
    public void onData(byte[] bytes) {

    }

    @Override
    public void onError(int code, String message) {

    }

}
