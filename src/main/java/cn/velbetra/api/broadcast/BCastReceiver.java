/*
 * Base for receivers that use the app Context's system broadcast path. The constructors store the
 * context and callback and build a SystemBroadcastRegistrar. onReceive forwards each intent to the
 * subclass's handle along with the stored callback, and subclasses call getRegistrar from register
 * and unregister.
 */
package cn.velbetra.api.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.velbetra.api.broadcast.contract.BroadcastRegistrar;
import cn.velbetra.api.broadcast.contract.ReceiverContract;
import cn.velbetra.api.broadcast.contract.ResultCallback;
import cn.velbetra.api.broadcast.registrar.SystemBroadcastRegistrar;

/**
 * 广播接收者基类
 */
public abstract class BCastReceiver<T> extends BroadcastReceiver implements ReceiverContract<T> {

    protected static final String LABEL = "广播";

    /**
     * Set at construction and used to create the registrar; the no-argument constructor leaves it
     * null.
     */
    protected Context context;

    protected ResultCallback<T> callback;

    private BroadcastRegistrar registrar;

    public BCastReceiver() {
    }

    public BCastReceiver(Context context) {
        init(context, null);
    }

    public BCastReceiver(Context context, ResultCallback<T> callback) {
        init(context, callback);
    }

    private void init(Context context, ResultCallback<T> callback) {
        this.context = context;
        this.callback = callback;
        registrar = getRegistrar();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The callback passed on is always the stored field, while the context is the one
        // delivered with the broadcast.
        handle(context, intent, callback);
    }

    public BroadcastRegistrar getRegistrar() {
        // Creates the registrar on the first call and returns that same one on every later call.
        return registrar == null ? (registrar = SystemBroadcastRegistrar.create(context)) : registrar;
    }
}
