/*
 * Maps SignalHandler's success callback onto onReady, so a subclass puts its request there; the
 * delegate is handed to SignalHandler unchanged.
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.net.response.BaseResponseListener;

/**
 * 先查北斗信号：信号足够才调用 onReady 发出真正的请求，其余结果交给被包装的监听器
 */
public abstract class SignalCheckHandler extends SignalHandler {

    public SignalCheckHandler(BaseResponseListener delegate) {
        super(delegate);
    }

    @Override
    public void onSignalOk() {
        onReady();
    }

    public abstract void onReady();
}
