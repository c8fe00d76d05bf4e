/*
 * Registers a FriendInfoChangeReceiver on the local broadcast manager for the friendInfoChange
 * action in onCreate and removes it in onDestroy, so subclasses get onFriendInfoChanged calls
 * between those two points; the default handler does nothing.
 */
package cn.velbetra.anshang.chat.friendinfo;

import android.content.IntentFilter;
import android.os.Bundle;

import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.chat.receiver.FriendInfoChangeReceiver;
import cn.velbetra.land.model.db.table.Friends;

/**
 * Base activity that listens for friend info change broadcasts while it exists.
 */
public abstract class BaseFriendInfoActivity extends BaseActivity implements FriendInfoChangeReceiver.FriendInfoListener {

    private FriendInfoChangeReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        startLoginExceptionReceiver();
    }

    private void reset() {
        // Reuses a receiver that already exists, so a repeat call registers the same instance
        // instead of making a new one.
        if (receiver == null) {
            receiver = new FriendInfoChangeReceiver(this);
        }
        IntentFilter filter = new IntentFilter(
                "cn.velbetra.anshang.friendInfoChange");
        getLocalBroadcastManager().registerReceiver(receiver, filter);
    }

    private void startLoginExceptionReceiver() {
        // The null check makes a second call harmless, and clearing the field lets a later reset
        // build a fresh receiver.
        if (receiver != null) {
            getLocalBroadcastManager().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    //处理好友信息变更
    @Override
    public void onFriendInfoChanged(Friends friendLocations) {

    }

}
