package cn.velbetra.api.broadcast.contract;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 广播注册器
 */
public interface BroadcastRegistrar {

    /**
     * 注册广播接收器
     *
     * @param receiver 接收器
     * @param filter   过滤器
     */
    void register(BroadcastReceiver receiver, IntentFilter filter);

    /**
     * 解注册广播接收器
     *
     * @param receiver 接收器
     */
    void unregister(BroadcastReceiver receiver);

    /**
     * 发送广播
     *
     * @param intetn 意向
     */
    void send(Intent intetn);

}
