/*
 * Lets a listener veto delivery of a new chat message. onReceive takes the msgid extra, looks the
 * message up in the chat manager and asks the interceptor whether to stop the broadcast.
 */
package cn.velbetra.anshang.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.orhanobut.logger.Logger;

public class NewMessageBroadcastReceiver extends BroadcastReceiver {

    private static final int PRIORITY = 0;

    private Context context;
    private MessageInterceptor listener;

    public NewMessageBroadcastReceiver(Context context, MessageInterceptor listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.i("");
        String msgid = intent.getStringExtra("msgid");
        EMMessage message = EMChatManager.getInstance().getMessage(msgid);
        // The interceptor is called with no null check, so one must be supplied. Aborting only has
        // an effect on an ordered broadcast, where it keeps receivers later in the order from
        // getting it.
        boolean abort = listener.shouldAbort(message);
        if (abort) {
            abortBroadcast();
        }
    }

    public interface MessageInterceptor {
        boolean shouldAbort(EMMessage message);
    }

}
