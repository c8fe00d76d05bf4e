/*
 * Maps the outcome of sending one SMS. Received data counts as success, which logs an analytics
 * event and then calls onSendSuccess. Error code 503 goes to onServiceUnavailable, and any other
 * code goes to onSendError. onFilterCleared is sealed empty and onTextSelected defaults to empty,
 * while onSending and onPending are left for subclasses.
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.HsxApi;
import cn.velbetra.api.db.table.Sms;
import cn.velbetra.api.filter.FilterListener;
import cn.velbetra.api.net.response.BaseResponseListener;

import com.umeng.analytics.MobclickAgent;

/**
 * 发送短信回调
 */
public abstract class SmsSendHandler extends BaseResponseListener implements FilterListener {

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
        MobclickAgent.onEvent(HsxApi.getApplication(), "msgSendCounter");
        onSendSuccess();
    }

    @Override
    public final void onFilterCleared() {

    }

    @Override
    public void onTextSelected(String line) {

    }

    public abstract void onSending(Sms command);

    public abstract void onPending();

    protected abstract void onSendSuccess();

    protected abstract void onSendError(int code, String message);

    public abstract void onServiceUnavailable();
}
