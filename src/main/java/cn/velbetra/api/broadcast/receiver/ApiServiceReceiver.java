/*
 * System-wide receiver for the login response action. Each delivery first starts ApiService. Then,
 * when the intent has a "loginResponse" extra and a callback exists, it casts that extra to
 * LoginResponse and passes it on. Registration uses the inherited system registrar with a filter
 * on ACTION alone.
 */
package cn.velbetra.api.broadcast.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;

import cn.velbetra.api.ApiService;
import cn.velbetra.api.auth.LoginResponse;
import cn.velbetra.api.broadcast.BCastReceiver;
import cn.velbetra.api.broadcast.contract.ResultCallback;

/**
 * 去启动ApiService广播接收器
 */
public class ApiServiceReceiver extends BCastReceiver<LoginResponse> {

    /**
     * The filter in register matches only this exact string, so senders must use it for their
     * intent to reach handle.
     */
    public static final String ACTION = "cn.velbetra.api.loginResponse";

    public ApiServiceReceiver() {
    }

    public ApiServiceReceiver(Context context, ResultCallback<LoginResponse> callback) {
        super(context, callback);
    }

    @Override
    public void handle(Context context, Intent intent, @Nullable ResultCallback<LoginResponse> callback) {
        // The service starts before any extras check, so an intent with no extras, or a receiver
        // with no callback, still starts ApiService.
        context.startService(new Intent(context, ApiService.class));
        if (null != intent.getExtras()) {
            if (intent.getExtras().containsKey("loginResponse")) {
                if (null != callback) {
                    // The extra is cast directly, so the sender must store a LoginResponse under
                    // this key or the cast throws ClassCastException.
                    LoginResponse loginResponse = (LoginResponse) intent.getExtras().get("loginResponse");
                    callback.accept(context, loginResponse);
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
