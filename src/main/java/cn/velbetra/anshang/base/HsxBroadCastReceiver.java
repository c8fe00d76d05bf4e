/*
 * Base for system broadcast receivers. Each instance keeps the context, an optional callback and
 * the manager that ContextBroadcastRegistrar gives for that context. Every received intent goes to
 * the subclass's handle method together with the callback given at construction, which is null
 * when the one-argument constructor is used.
 */
package cn.velbetra.anshang.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.velbetra.anshang.base.broadcast.BroadcastManager;
import cn.velbetra.anshang.base.receiver.IntentCallback;
import cn.velbetra.anshang.base.receiver.IntentHandler;
import cn.velbetra.anshang.receiver.ContextBroadcastRegistrar;

public abstract class HsxBroadCastReceiver extends BroadcastReceiver implements IntentHandler {
    protected static final String tag = "广播";

    /**
     * Looked up once in init, for the context passed to the constructor.
     */
    protected BroadcastManager receiverManager;
    protected IntentCallback listener;
    protected Context context;


    public HsxBroadCastReceiver(Context context) {
        this.init(context, null);
    }

    public HsxBroadCastReceiver(Context context, IntentCallback listener) {
        this.init(context, listener);
    }

    private void init(Context context, IntentCallback listener) {
        this.context = context;
        this.listener = listener;
        this.receiverManager = ContextBroadcastRegistrar.getInstance(this.context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.handle(context, intent, listener);
    }
}
