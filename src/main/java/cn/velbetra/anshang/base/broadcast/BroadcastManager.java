/*
 * Contract for sending an Intent broadcast and for registering or unregistering a receiver with an
 * IntentFilter.
 */
package cn.velbetra.anshang.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public interface BroadcastManager {
    void sendBroadcast(Intent intent);

    void register(BroadcastReceiver receiver, IntentFilter filter);

    void unregister(BroadcastReceiver receiver);
}
