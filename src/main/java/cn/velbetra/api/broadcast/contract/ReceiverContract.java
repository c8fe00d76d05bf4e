package cn.velbetra.api.broadcast.contract;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

/**
 * 广播接收者约束
 */
public interface ReceiverContract<T> {

    /**
     * 注册广播
     */
    void register();

    /**
     * 中止广播的注册
     */
    void unregister();

    /**
     * @param intent 传递的意向
     */
    void handle(Context context, Intent intent, @Nullable ResultCallback<T> callback);

}
