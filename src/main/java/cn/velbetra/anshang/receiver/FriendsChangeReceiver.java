/*
 * Tells a FriendsChangeListener that the friend list changed and ignores the intent's contents.
 * Whoever creates it must register it for friendsChangeAction, which
 * BroadcastSender.sendFriendsChange sends through LocalBroadcastManager.
 */
package cn.velbetra.anshang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.logger.Logger;

/**
 * 好友列表变化
 */
public class FriendsChangeReceiver extends BroadcastReceiver {

    public static final String friendsChangeAction = "cn.velbetra.anshang" + "friendsChange";

    private FriendsChangeListener listener;

    public FriendsChangeReceiver(FriendsChangeListener listener) {
        // This log entry is written once, when the receiver is constructed, not on each broadcast.
        Logger.d("好友变化通知");
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(listener != null){
            listener.onFriendsChanged();
        }
    }

    public interface FriendsChangeListener {
        void onFriendsChanged();
    }
}
