/*
 * Base for in-app broadcast receivers; it works like the system receiver base but takes its
 * manager from LocalBroadcastRegistrar. Every received intent goes to the subclass's handle method
 * with the callback given at construction, or with null when the one-argument constructor is used.
 */
package cn.velbetra.anshang.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.velbetra.anshang.base.broadcast.BroadcastManager;
import cn.velbetra.anshang.base.receiver.IntentCallback;
import cn.velbetra.anshang.base.receiver.IntentHandler;
import cn.velbetra.anshang.receiver.LocalBroadcastRegistrar;

public abstract class HsxLocalBroadCastReceiver extends BroadcastReceiver implements IntentHandler {
    protected static final String tag = "本地广播";

    protected BroadcastManager localReceiverManager;
    protected IntentCallback listener;
    protected Context context;


    public HsxLocalBroadCastReceiver(Context context) {
        this.init(context, null);
    }

    public HsxLocalBroadCastReceiver(Context context, IntentCallback listener) {
        this.init(context, listener);
    }


    private void init(Context context, IntentCallback listener) {
        this.context = context;
        this.listener = listener;
        this.localReceiverManager = LocalBroadcastRegistrar.getInstance(this.context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.handle(context, intent, listener);
    }

    /**
     * Looks the manager up again from the stored context if the field is null, then returns it.
     */
    public BroadcastManager getReceiverManager() {
        if (localReceiverManager == null) {
            localReceiverManager = LocalBroadcastRegistrar.getInstance(context);
        }
        return localReceiverManager;
    }
}
