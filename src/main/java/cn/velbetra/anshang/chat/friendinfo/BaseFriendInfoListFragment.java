/*
 * Uses the same pattern for a generic ListFragment: the receiver is registered in onCreate and
 * removed in onDestroy through the host activity's local broadcast manager, so list screens of any
 * item type receive onFriendInfoChanged, whose default does nothing.
 */
package cn.velbetra.anshang.chat.friendinfo;

import android.content.IntentFilter;
import android.os.Bundle;

import cn.velbetra.anshang.base.page.ListFragment;
import cn.velbetra.anshang.chat.receiver.FriendInfoChangeReceiver;
import cn.velbetra.land.model.db.table.Friends;

/**
 * 接收好友信息变更广播的ListFragment
 */
public abstract class BaseFriendInfoListFragment<T> extends ListFragment<T> implements FriendInfoChangeReceiver.FriendInfoListener{

    private FriendInfoChangeReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver2();
    }

    private void registerReceiver2() {
        // An existing receiver is reused rather than replaced.
        if (receiver == null) {
            receiver = new FriendInfoChangeReceiver(this);
        }
        IntentFilter filter = new IntentFilter(
                "cn.velbetra.anshang.friendInfoChange");
        getHostActivity().getLocalBroadcastManager().registerReceiver(receiver, filter);
    }

    private void unregisterReceiver2() {
        // The null check and reset make unregistering safe to repeat and let a later registration
        // create a new receiver.
        if (receiver != null) {
            getHostActivity().getLocalBroadcastManager().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onFriendInfoChanged(Friends friendLocations) {

    }
}
