/*
 * Receiver built on HsxLocalBroadCastReceiver for the friend-list-updated event, which
 * BroadcastSender.sendFriendsChangeOk sends through LocalBroadcastManager. It forwards each intent
 * to a callback. One constructor takes no callback, and handle tolerates a missing one.
 */
package cn.velbetra.anshang.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;

import cn.velbetra.anshang.base.HsxLocalBroadCastReceiver;
import cn.velbetra.anshang.base.receiver.IntentCallback;

/**
 * 好友列表变化成功
 */
public class FriendsChangeOKReceiver extends HsxLocalBroadCastReceiver {

    public FriendsChangeOKReceiver(Context context) {
        super(context);
    }

    public FriendsChangeOKReceiver(Context context, IntentCallback listener) {
        super(context, listener);
    }

    /**
     * A null callback makes each delivery a no-op instead of a NullPointerException.
     */
    @Override
    public void handle(Context context, Intent intent, @Nullable IntentCallback listener) {
        if(listener != null){
            listener.onReceive(context, intent);
        }
    }

    @Override
    public void register() {
        // The filter matches only friendsChangeOkAction, the single action that
        // sendFriendsChangeOk puts on its intent. Registration goes through the base class's
        // localReceiverManager.
        IntentFilter intentFilter = new IntentFilter(friendsChangeOkAction);
        localReceiverManager.register(this, intentFilter);
    }

    @Override
    public void unregister() {
        localReceiverManager.unregister(this);
    }

    /**
     * Joined with no separator, giving "cn.velbetra.anshangfriendsChangeOK".
     */
    public static final String friendsChangeOkAction = "cn.velbetra.anshang" + "friendsChangeOK";
}
