/*
 * Receiver built on HsxLocalBroadCastReceiver for the user-switch event. It hands each intent to
 * its callback, which can learn only that a switch happened. register and unregister both go
 * through the manager returned by the base class's getReceiverManager, so both calls reach the
 * same manager.
 */
package cn.velbetra.anshang.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.velbetra.anshang.base.HsxLocalBroadCastReceiver;
import cn.velbetra.anshang.base.receiver.IntentCallback;

/**
 * 用户切换广播
 */
public class UserChangeLogin extends HsxLocalBroadCastReceiver {

    /**
     * Resolves to "cn.velbetra.anshanguserChange" and is sent with no extras by
     * BroadcastSender.sendUserChange.
     */
    public static final String userChangeAction = "cn.velbetra.anshang" + "userChange";

    public UserChangeLogin(Context context, IntentCallback listener) {
        super(context, listener);
    }

    @Override
    public void handle(Context context, Intent intent, IntentCallback listener) {
        listener.onReceive(context, intent);
    }

    @Override
    public void register() {
        // The filter matches only userChangeAction, so this receiver sees no other local
        // broadcast.
        IntentFilter intentFilter = new IntentFilter(userChangeAction);
        getReceiverManager().register(this, intentFilter);
    }

    @Override
    public void unregister() {
        getReceiverManager().unregister(this);
    }
}
