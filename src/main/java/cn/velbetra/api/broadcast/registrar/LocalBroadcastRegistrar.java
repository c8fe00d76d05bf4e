/*
 * BroadcastRegistrar backed by one LocalBroadcastManager shared across the process. getInstance
 * builds the singleton on its first call, and register, unregister and send all pass straight to
 * that manager. Broadcasts sent this way reach only receivers registered through the same manager.
 */
package cn.velbetra.api.broadcast.registrar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import cn.velbetra.api.broadcast.contract.BroadcastRegistrar;

/**
 * 本地广播注册器 基于 v4本地广播管理器
 */
public class LocalBroadcastRegistrar implements BroadcastRegistrar {
    /**
     * Created once; the contexts passed to later getInstance calls are ignored.
     */
    private static LocalBroadcastRegistrar instance;

    private LocalBroadcastManager manager;

    private LocalBroadcastRegistrar(Context context) {
        this.manager = LocalBroadcastManager.getInstance(context);
    }

    public static LocalBroadcastRegistrar getInstance(Context context) {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (LocalBroadcastRegistrar.class) {
                if (instance == null) {
                    instance = new LocalBroadcastRegistrar(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    @Override
    public void unregister(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    @Override
    public void send(Intent intetn) {
        manager.sendBroadcast(intetn);
    }
}
