/*
 * System receiver for the logout action, which carries no payload. Every delivery simply calls the
 * callback with the context and a null result. Register and unregister go through the inherited
 * system registrar.
 */
package cn.velbetra.api.broadcast.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.velbetra.api.broadcast.BCastReceiver;
import cn.velbetra.api.broadcast.callback.ContextCallback;
import cn.velbetra.api.broadcast.contract.ResultCallback;

/**
 * 注销广播
 */
public class LogoutReceiver extends BCastReceiver<Void> {

    public static final String ACTION = "cn.velbetra.api.logout";

    public LogoutReceiver() {
    }

    public LogoutReceiver(Context context) {
        super(context);
    }

    /**
     * Takes a ContextCallback, whose accept drops the null result and runs invoke with the
     * context.
     */
    public LogoutReceiver(Context context, ContextCallback callback) {
        super(context, callback);
    }

    @Override
    public void handle(Context context, Intent intent, ResultCallback<Void> callback) {
        if (null != callback) {
            // The intent's extras are never read, and the result is always null because the type
            // is Void.
            callback.accept(context, null);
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
