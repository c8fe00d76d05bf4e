/*
 * Adapts the support library's LocalBroadcastManager to the BroadcastManager interface, so
 * receivers registered through it, and intents sent through it, stay inside this app's process.
 * One lazily created instance is shared process-wide.
 */
package cn.velbetra.anshang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import cn.velbetra.anshang.base.broadcast.BroadcastManager;

/**
 * LocalBroadcast注册器
 */
public class LocalBroadcastRegistrar implements BroadcastManager {

    private static LocalBroadcastRegistrar instance;

    /**
     * Fetched once in the constructor. LocalBroadcastManager.getInstance itself returns a
     * process-wide singleton, so every caller of this class works on the same manager.
     */
    private LocalBroadcastManager broadcastManager;

    private LocalBroadcastRegistrar(Context context) {
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    /**
     * Double-checked creation: the first caller's context is used to build the instance, and every
     * later context is ignored.
     */
    public static LocalBroadcastRegistrar getInstance(Context context){
        if(instance == null){
            synchronized (LocalBroadcastRegistrar.class){
                if(instance == null){
                    instance = new LocalBroadcastRegistrar(context);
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
        broadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public void sendBroadcast(Intent intent) {
        broadcastManager.sendBroadcast(intent);
    }
}
