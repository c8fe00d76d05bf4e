/*
 * Maps the outcome of a group SMS send. Received data counts as success, which logs an analytics
 * event and then calls onSendSuccess. Error code 503 goes to onServiceUnavailable, and any other
 * code goes to onSendError with its message. The sending and pending hooks are left to subclasses,
 * and onFilterCleared is sealed as a no-op.
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.HsxApi;
import cn.velbetra.api.db.table.Sms;
import cn.velbetra.api.filter.FilterListener;
import cn.velbetra.api.net.response.BaseResponseListener;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 群发短信回调
 */
public abstract class SmsBatchSendHandler extends BaseResponseListener implements FilterListener {

    @Override
    public final void onError(int code, String message) {
        if (code == 503) {
            onServiceUnavailable();
        } else {
            onSendError(code, message);
        }
    }

    @Override
    public final void onData(byte[] bytes) {
        MobclickAgent.onEvent(HsxApi.getApplication(), "msgSendMultiplyCounter");
        onSendSuccess();
    }

    @Override
    public final void onFilterCleared() {

    }

    public abstract void onSendingBatch(List<Sms> commands);

    public abstract void onPending();

    protected abstract void onSendSuccess();

    protected abstract void onSendError(int code, String message);

    protected abstract void onServiceUnavailable();
}
