/*
 * Turns a broadcast that carries a changed friend into a callback. onReceive reads the
 * changedFriendInfo extra as a Friends object and passes it to the listener given at construction.
 * Intents without that extra are ignored, and so is every intent when the listener is null.
 */
package cn.velbetra.anshang.chat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.velbetra.land.model.db.table.Friends;

/**
 * 好友信息修改
 */
public class FriendInfoChangeReceiver extends BroadcastReceiver {

    public static final String ACTION_FRIEND_INFO_CHANGE = "cn.velbetra.anshang.friendInfoChange";

    private FriendInfoListener listener;

    public FriendInfoChangeReceiver(FriendInfoListener listener){
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null && intent.getExtras().containsKey("changedFriendInfo")) {
            // The extra must hold a Friends instance; any other type makes this cast throw.
            Friends friend = (Friends) intent.getExtras().get("changedFriendInfo");
            if (listener != null) {
                listener.onFriendInfoChanged(friend);
            }
        }
    }

    public interface FriendInfoListener{
        void onFriendInfoChanged(Friends friend);
    }
}
