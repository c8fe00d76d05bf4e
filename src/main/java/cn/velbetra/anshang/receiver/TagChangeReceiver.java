/*
 * Receiver built on HsxLocalBroadCastReceiver for push-tag results sent by
 * BroadcastSender.sendTagChange. The sender attaches a push flag and the succeeded and failed tag
 * lists, and the callback reads those extras itself.
 */
package cn.velbetra.anshang.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.velbetra.anshang.base.HsxLocalBroadCastReceiver;
import cn.velbetra.anshang.base.receiver.IntentCallback;

/**
 * 推送标签变化广播
 */
public class TagChangeReceiver extends HsxLocalBroadCastReceiver {

    /**
     * Unlike the sibling actions, this one is a single literal, with a dot before the class name.
     */
    public static final String tagChangeAction = "cn.velbetra.anshang.TagChangeReceiver";

    public TagChangeReceiver(Context context, IntentCallback listener) {
        super(context, listener);
    }

    @Override
    public void handle(Context context, Intent intent, IntentCallback listener) {
        listener.onReceive(context, intent);
    }

    @Override
    public void register() {
        IntentFilter intentFilter = new IntentFilter(tagChangeAction);
        getReceiverManager().register(this, intentFilter);
    }

    @Override
    public void unregister() {
        getReceiverManager().unregister(this);
    }

}
