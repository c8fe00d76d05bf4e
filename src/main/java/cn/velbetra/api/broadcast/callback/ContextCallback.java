/*
 * Adapts ResultCallback<Void> for broadcasts that carry no data. The final accept drops the Void
 * argument, which can only be null, and passes just the context to invoke.
 */
package cn.velbetra.api.broadcast.callback;

import android.content.Context;

import cn.velbetra.api.broadcast.contract.ResultCallback;

/**
 * 只为获取Context的结果回调
 */
public abstract class ContextCallback implements ResultCallback<Void> {
    @Override
    public final void accept(Context context, Void aVoid) {
        invoke(context);
    }

    /**
     * 执行
     *
     * @param context 上下文
     */
    public abstract void invoke(Context context);
}
