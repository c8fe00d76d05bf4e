/*
 * Local receiver that turns an authentication status broadcast into an AuthState. When the intent
 * has an "authCheck" extra, it reads that value as an AuthType, reads the "authErrorCode" integer,
 * and passes both to the callback. It registers on ACTION through the shared local registrar.
 */
package cn.velbetra.api.broadcast.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;

import cn.velbetra.api.auth.AuthState;
import cn.velbetra.api.auth.AuthType;
import cn.velbetra.api.broadcast.LocalBCastReceiver;
import cn.velbetra.api.broadcast.contract.ResultCallback;

/**
 * 验证状态处理 广播
 */
public class AuthStatusHandlerReceiver extends LocalBCastReceiver<AuthState> {

    public static final String ACTION = "cn.velbetra.api./AuthStatusHandler";

    public AuthStatusHandlerReceiver(Context context, ResultCallback<AuthState> callback) {
        super(context, callback);
    }

    @Override
    public void handle(Context context, Intent intent, @Nullable ResultCallback<AuthState> callback) {
        if (null != intent.getExtras()) {
            if (intent.getExtras().containsKey("authCheck")) {
                // Only the presence of "authCheck" gates the result; the stored value must be an
                // AuthType for the cast to succeed.
                AuthType authCheck = (AuthType) intent.getExtras().get("authCheck");
                // Bundle.getInt returns 0 for a missing key, so an intent carrying only
                // "authCheck" yields an AuthState with error code 0.
                int errorCode = intent.getExtras().getInt("authErrorCode");
                if (null != callback) {
                    callback.accept(context, new AuthState(authCheck, errorCode));
                }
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
