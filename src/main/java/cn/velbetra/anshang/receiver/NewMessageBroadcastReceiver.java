/*
 * Listens for the chat library's new-message broadcast and forwards each intent to an optional
 * callback. A registered flag lets unregister be called at any time, once or repeatedly, without
 * reaching the manager unless register ran first.
 */
package cn.velbetra.anshang.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;

import cn.velbetra.anshang.base.HsxBroadCastReceiver;
import cn.velbetra.anshang.base.receiver.IntentCallback;

import com.easemob.chat.EMChatManager;

/**
 * 新消息广播
 */
public class NewMessageBroadcastReceiver extends HsxBroadCastReceiver {

    /**
     * Set by register and cleared by unregister; it tracks only calls made on this object.
     */
    private boolean registered = false;

    public NewMessageBroadcastReceiver(Context context, IntentCallback listener) {
        super(context, listener);
    }

    @Override
    public void handle(Context context, Intent intent, @Nullable IntentCallback listener) {
        if(listener != null){
            listener.onReceive(context, intent);
        }
    }

    @Override
    public void register() {
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance()
                .getNewMessageBroadcastAction());
        // When the broadcast is delivered in order, priority 5 ranks this receiver below
        // AckMessageReceiver's 6.
        intentFilter.setPriority(5);
        receiverManager.register(this, intentFilter);
        registered = true;
    }

    @Override
    public void unregister() {
        if(registered){
            receiverManager.unregister(this);
            registered = false;
        }
    }
}
