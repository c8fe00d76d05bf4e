/*
 * Receives a handled broadcast's decoded result together with the context given to handle.
 */
package cn.velbetra.api.broadcast.contract;

import android.content.Context;

/**
 * 广播结果回调
 */
public interface ResultCallback<T> {
    void accept(Context context, T result);
}
