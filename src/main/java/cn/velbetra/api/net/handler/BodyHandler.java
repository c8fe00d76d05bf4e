/*
 * Response listener that ignores the body: any received data only triggers onComplete, and the
 * finish callback is sealed as a no-op.
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.net.response.BaseResponseListener;

/**
 * 成功时不关心返回内容
 */
public abstract class BodyHandler extends BaseResponseListener {

    @Override
    public final void onFinish2() {

    }

    @Override
    public final void onData(byte[] bytes) {
        onComplete();
    }

    protected abstract void onComplete();

    public abstract void onError(int code);

}
