/*
 * Base for receivers that go through the process-wide LocalBroadcastRegistrar rather than the
 * system broadcast path. The constructors store the context and callback and fetch the shared
 * registrar. onReceive hands each intent to the subclass's handle with the stored callback, and
 * subclasses register and unregister through getRegistrar.
 */
package cn.velbetra.api.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.velbetra.api.broadcast.contract.BroadcastRegistrar;
import cn.velbetra.api.broadcast.contract.ReceiverContract;
import cn.velbetra.api.broadcast.contract.ResultCallback;
import cn.velbetra.api.broadcast.registrar.LocalBroadcastRegistrar;

/**
 * 本地广播接收者基类
 */
public abstract class LocalBCastReceiver<T> extends BroadcastReceiver implements ReceiverContract<T> {

    protected static final String LABEL = "本地广播";

    protected Context context;

    protected ResultCallback<T> callback;

    private BroadcastRegistrar registrar;

    public LocalBCastReceiver() {
    }

    public LocalBCastReceiver(Context context) {
        init(context, null);
    }

    public LocalBCastReceiver(Context context, ResultCallback<T> callback) {
        init(context, callback);
    }

    private void init(Context context, ResultCallback<T> callback) {
        this.context = context;
        this.callback = callback;
        // Fetching eagerly means the shared local registrar exists as soon as any receiver is
        // built with a context.
        registrar = getRegistrar();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handle(context, intent, callback);
    }

    public BroadcastRegistrar getRegistrar() {
        // Returns the shared singleton; since LocalBroadcastRegistrar keeps its first instance,
        // this context only matters when no instance exists yet.
        return registrar == null ? (registrar = LocalBroadcastRegistrar.getInstance(context)) : registrar;
    }
}
