/*
 * Local receiver and sender for conversation changes carried as a string. sendChange puts the text
 * under "onConversationChange" in an ACTION intent and broadcasts it through the shared local
 * registrar. handle reads the same key back and passes the string to the callback. Sender and
 * receiver must agree on both the key and the action for a change to arrive.
 */
package cn.velbetra.api.broadcast.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.velbetra.api.broadcast.LocalBCastReceiver;
import cn.velbetra.api.broadcast.contract.ResultCallback;
import cn.velbetra.api.broadcast.registrar.LocalBroadcastRegistrar;

/**
 * 会话改变 广播
 */
public class OnConversationChangeReceiver extends LocalBCastReceiver<String> {

    public static final String ACTION = "cn.velbetra.api.onConversationChange";

    public OnConversationChangeReceiver(Context context, ResultCallback<String> callback) {
        super(context, callback);
    }

    @Override
    public void handle(Context context, Intent intent, ResultCallback<String> callback) {
        if (null != intent.getExtras()) {
            if (intent.getExtras().containsKey("onConversationChange")) {
                // The string is passed on as stored, so a null sent through sendChange still
                // passes containsKey and arrives as null.
                callback.accept(context, intent.getExtras().getString("onConversationChange"));
            }
        }
    }

    @Override
    public void register() {
        IntentFilter filter = new IntentFilter(ACTION);
        getRegistrar().register(this, filter);
    }

    @Override
    public void unregister() {
        getRegistrar().unregister(this);
    }

    /**
     * 发送会话改变广播
     *
     * @param context 上下文
     * @param change  会话改变数据
     */
    public static void sendChange(Context context, String change) {
        Intent intent = new Intent(ACTION);
        intent.putExtra("onConversationChange", change);
        // Sends through the singleton registrar directly, so no receiver instance is needed to
        // send a change.
        LocalBroadcastRegistrar.getInstance(context).send(intent);
    }
}
