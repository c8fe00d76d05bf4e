/*
 * Registers a FriendInfoChangeReceiver for the friendInfoChange action through the host activity's
 * local broadcast manager in onCreate and removes it in onDestroy, so the fragment hears changes
 * for its whole lifetime, not just while its view exists; the default handler does nothing.
 */
package cn.velbetra.anshang.chat.friendinfo;

import android.content.IntentFilter;
import android.os.Bundle;

import cn.velbetra.anshang.base.page.LazyFragment;
import cn.velbetra.anshang.chat.receiver.FriendInfoChangeReceiver;
import cn.velbetra.land.model.db.table.Friends;

/**
 * Base fragment that listens for friend info change broadcasts while it exists.
 */
public class BaseFriendInfoFragment extends LazyFragment implements FriendInfoChangeReceiver.FriendInfoListener {

    private FriendInfoChangeReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        refreshTabItem();
    }

    private void onRefresh() {
        if (receiver == null) {
            receiver = new FriendInfoChangeReceiver(this);
        }
        IntentFilter filter = new IntentFilter(
                "cn.velbetra.anshang.friendInfoChange");
        // The host activity must already be available in onCreate, and again in onDestroy for
        // removal.
        getHostActivity().getLocalBroadcastManager().registerReceiver(receiver, filter);
    }

    private void refreshTabItem() {
        // Clearing the field after unregistering makes a repeat call do nothing.
        if (receiver != null) {
            getHostActivity().getLocalBroadcastManager().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    //处理好友信息变更
    @Override
    public void onFriendInfoChanged(Friends friendLocations) {

    }

}
