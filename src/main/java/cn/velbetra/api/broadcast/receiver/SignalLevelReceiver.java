/*
 * Local receiver for signal level updates. When the extras contain "signalLevel" and a callback is
 * set, it unboxes that value to an int and passes it on. It registers on ACTION through the shared
 * local registrar.
 */
package cn.velbetra.api.broadcast.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;

import cn.velbetra.api.broadcast.LocalBCastReceiver;
import cn.velbetra.api.broadcast.contract.ResultCallback;

/**
 * 信号等级广播
 */
public class SignalLevelReceiver extends LocalBCastReceiver<Integer> {

    public static final String ACTION = "cn.velbetra.api.signalLevel";

    public SignalLevelReceiver(Context context, ResultCallback<Integer> callback) {
        super(context, callback);
    }

    @Override
    public void handle(Context context, Intent intent, @Nullable ResultCallback<Integer> callback) {
        if (null != intent.getExtras() && intent.getExtras().containsKey("signalLevel") && null != callback) {
            // The cast unboxes the stored object, so the sender must put an Integer; a null value
            // throws NullPointerException and any other type throws ClassCastException.
            callback.accept(context, (int) intent.getExtras().get("signalLevel"));
        }
    }

    @Override
    public void register() {
        IntentFilter filter = new IntentFilter(ACTION);
        getRegistrar().register(this, filter);
    }

    @Override
    public void unregister() {
        getRegistrar().unregister(this);
    }
}
