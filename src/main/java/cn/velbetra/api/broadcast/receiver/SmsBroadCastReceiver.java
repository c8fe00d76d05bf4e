/*
 * Local receiver for new message notices. When a callback is set and the intent carries "newId",
 * it reads that long and passes it to the callback. Registration uses the shared local registrar
 * with a filter on ACTION.
 */
package cn.velbetra.api.broadcast.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;

import cn.velbetra.api.broadcast.LocalBCastReceiver;
import cn.velbetra.api.broadcast.contract.ResultCallback;

/**
 * 新消息广播
 */
public class SmsBroadCastReceiver extends LocalBCastReceiver<Long> {

    public static final String ACTION = "cn.velbetra.api.newMsg";

    public SmsBroadCastReceiver(Context context, ResultCallback<Long> callback) {
        super(context, callback);
    }

    @Override
    public void handle(Context context, Intent intent, @Nullable ResultCallback<Long> callback) {
        if (null != callback) {
            if (intent.getExtras().containsKey("newId")) {
                // The key check above means a missing id never reaches the callback as getLong's
                // default of 0.
                callback.accept(context, intent.getExtras().getLong("newId"));
            }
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
