/*
 * BroadcastRegistrar that forwards register, unregister and send to the Context it was created
 * with. Unlike the local registrar, create returns a new instance on every call, so each
 * BCastReceiver holds its own.
 */
package cn.velbetra.api.broadcast.registrar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.velbetra.api.broadcast.contract.BroadcastRegistrar;

/**
 * 系统广播注册器 基于 系统上下文广播管理器
 */
public class SystemBroadcastRegistrar implements BroadcastRegistrar {

    private Context context;

    private SystemBroadcastRegistrar(Context context) {
        this.context = context;
    }

    public static SystemBroadcastRegistrar create(Context context) {
        return new SystemBroadcastRegistrar(context);
    }

    @Override
    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void unregister(BroadcastReceiver receiver) {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this must follow a matching register on the same context.
        context.unregisterReceiver(receiver);
    }

    @Override
    public void send(Intent intent) {
        context.sendBroadcast(intent);
    }
}
