/*
 * Local receiver for the master authentication result. It reads the boolean "masterAuth" extra and
 * passes it to the callback. It skips delivery when there is no callback, no extras or no such
 * key. It registers on ACTION through the shared local registrar.
 */
package cn.velbetra.api.broadcast.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;

import cn.velbetra.api.broadcast.LocalBCastReceiver;
import cn.velbetra.api.broadcast.contract.ResultCallback;

/**
 * 主人身份验证广播
 */
public class MasterAuthBroadCastReceiver extends LocalBCastReceiver<Boolean> {

    public static final String ACTION = "cn.velbetra.api.masterAuth";

    public MasterAuthBroadCastReceiver(Context context, ResultCallback<Boolean> callback) {
        super(context, callback);
    }

    @Override
    public void handle(Context context, Intent intent, @Nullable ResultCallback<Boolean> callback) {
        if (null != callback && intent.getExtras() != null) {
            if (intent.getExtras().containsKey("masterAuth")) {
                // Because containsKey has already passed, false here comes from the sender rather
                // than from getBoolean's default for a missing key.
                callback.accept(context, intent.getExtras().getBoolean("masterAuth"));
            }
        }
    }

    @Override
    public void register() {
        IntentFilter filter = new IntentFilter(ACTION);
        getRegistrar().register(this, filter);
    }

    @Override
    public void unregister() {
        getRegistrar().unregister(this);
    }
}
