/*
 * Listens for the chat library's message-acknowledgement broadcast and hands each matching intent
 * to the callback given at construction. register and unregister both go through the
 * receiverManager supplied by the base class, so both calls reach the same manager.
 */
package cn.velbetra.anshang.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;

import cn.velbetra.anshang.base.HsxBroadCastReceiver;
import cn.velbetra.anshang.base.receiver.IntentCallback;

import com.easemob.chat.EMChatManager;

public class AckMessageReceiver extends HsxBroadCastReceiver {

    public AckMessageReceiver(Context context, IntentCallback listener) {
        super(context, listener);
    }

    /**
     * A null callback turns each delivery into a no-op.
     */
    @Override
    public void handle(Context context, Intent intent, @Nullable IntentCallback listener) {
        if(listener != null){
            listener.onReceive(context, intent);
        }
    }

    @Override
    public void register() {
        // The action string is read from EMChatManager each time register runs, not from a
        // constant in this app.
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
        // When a broadcast is delivered in order, priority 6 puts this receiver ahead of
        // NewMessageBroadcastReceiver, which uses 5.
        intentFilter.setPriority(6);
        receiverManager.register(this, intentFilter);
    }

    @Override
    public void unregister() {
        receiverManager.unregister(this);
    }
}
