/*
 * Adapts a Context to the BroadcastManager interface, so receivers registered through it, and
 * intents sent through it, use the context's own registerReceiver and sendBroadcast. One lazily
 * created instance is shared by all callers.
 */
package cn.velbetra.anshang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.velbetra.anshang.base.broadcast.BroadcastManager;

/**
 * Context注册器
 */
public class ContextBroadcastRegistrar implements BroadcastManager{

    /**
     * Created on the first getInstance call and kept in a static field; every later call returns
     * it and ignores the context it passes.
     */
    private static ContextBroadcastRegistrar instance;

    private Context context;

    private ContextBroadcastRegistrar(Context context) {
        this.context = context;
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from building two instances.
     */
    public static ContextBroadcastRegistrar getInstance(Context context){
        if(instance == null){
            synchronized (ContextBroadcastRegistrar.class){
                if(instance == null){
                    instance = new ContextBroadcastRegistrar(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void register(BroadcastReceiver receiver, IntentFilter intentFilter) {
        context.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void unregister(BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }

    @Override
    public void sendBroadcast(Intent intent) {
        context.sendBroadcast(intent);
    }
}
