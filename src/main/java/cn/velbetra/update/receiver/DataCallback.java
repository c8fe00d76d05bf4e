/*
 * Single-method sink through which a receiver passes parsed broadcast data on.
 */
package cn.velbetra.update.receiver;

import android.content.Context;

/**
 * Desc 数据回调
 */

public interface DataCallback<T> {
    void deliver(Context context, T data);
}
