/*
 * Process-wide adapter that routes the BroadcastManager register, unregister and send calls to the
 * support library's LocalBroadcastManager, so these broadcasts stay inside the app. A single
 * instance is created lazily and then shared by every caller.
 */
package cn.velbetra.update.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import cn.velbetra.anshang.base.broadcast.BroadcastManager;

/**
 * Desc BroadcastManager的本地实现类
 */

public class LocalBroadcastHelper implements BroadcastManager {

    // 广播管理类， 管理app内的App广播
    private LocalBroadcastManager broadcastManager;

    private static LocalBroadcastHelper instance;

    private LocalBroadcastHelper(Context c) {
        broadcastManager = LocalBroadcastManager.getInstance(c);
    }

    /**
     * Double-checked lazy creation: the Context from the first call builds the instance, and any
     * Context passed in later calls is ignored.
     */
    public static LocalBroadcastHelper getInstance(Context c) {
        if (instance == null) {
            synchronized (LocalBroadcastHelper.class) {
                if (instance == null) {
                    instance = new LocalBroadcastHelper(c);
                }
            }
        }
        return instance;
    }

    @Override
    public void register(BroadcastReceiver receiver, IntentFilter intentFilter) {
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void unregister(BroadcastReceiver receiver) {
        // LocalBroadcastManager drops every filter this receiver was registered with, not just
        // one.
        broadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public void sendBroadcast(Intent intent) {
        broadcastManager.sendBroadcast(intent);
    }
}
