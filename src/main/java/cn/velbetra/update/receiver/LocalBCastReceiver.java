/*
 * Base for in-app receivers. onReceive forwards each intent, together with the stored callback, to
 * the subclass's handleReceive. getManager lazily fetches the shared LocalBroadcastHelper, which
 * subclasses use to register and unregister themselves.
 */
package cn.velbetra.update.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.velbetra.anshang.base.broadcast.BroadcastManager;

public abstract class LocalBCastReceiver<T> extends BroadcastReceiver implements BroadcastCallback<T> {

    protected static final String BROADCAST_LABEL = "本地广播";

    protected Context context;
    protected DataCallback<T> listener;

    private BroadcastManager manager; // 广播管理类


    /**
     * Leaves context, listener and manager null; a later getManager call then hands a null context
     * to LocalBroadcastHelper.getInstance.
     */
    public LocalBCastReceiver() {
    }

    public LocalBCastReceiver(Context context) {
        init(context, null);
    }

    public LocalBCastReceiver(Context context, DataCallback<T> listener) {
        init(context, listener);
    }

    private void init(Context context, DataCallback<T> listener) {
        this.context = context;
        this.listener = listener;
        manager = getManager();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        handleReceive(context, intent, listener);
    }

    /**
     * The manager is resolved lazily so the no-arg constructor still works; the context only
     * matters if this call is the one that creates the helper.
     */
    public BroadcastManager getManager() {
        if (manager == null) {
            manager = LocalBroadcastHelper.getInstance(context);
        }
        return manager;
    }
}
