/*
 * Contract for a receiver that subscribes itself, handles each incoming intent with an optional
 * data callback, and unsubscribes again.
 */
package cn.velbetra.update.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

/**
 * Desc 广播回调
 */

public interface BroadcastCallback<T> {
    void register();

    void handleReceive(Context context, Intent intent, @Nullable DataCallback<T> listener);

    void unregister();
}
