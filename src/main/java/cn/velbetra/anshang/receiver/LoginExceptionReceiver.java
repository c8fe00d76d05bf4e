/*
 * Listens for the login-error event and shows a re-login dialog on the owning activity, using the
 * message the sender attached. The BaseActivity it is built with serves both as the base class's
 * context and as the dialog's owner. Registration and removal both use the base class's
 * localReceiverManager.
 */
package cn.velbetra.anshang.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Nullable;

import cn.velbetra.anshang.base.HsxLocalBroadCastReceiver;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.base.receiver.IntentCallback;
import cn.velbetra.land.view.dialog.ReLoginHelper;

/**
 * 登录异常广播
 */
public class LoginExceptionReceiver extends HsxLocalBroadCastReceiver {

    /**
     * Resolves to "cn.velbetra.anshangLoginException" and is sent by
     * BroadcastSender.sendLoginException.
     */
    public static final String loginExceptionAction = "cn.velbetra.anshang" + "LoginException";

    /**
     * Held so that handle can pass the same activity to ReLoginHelper.
     */
    private BaseActivity ownerListener;

    public LoginExceptionReceiver(BaseActivity ownerListener) {
        super(ownerListener);
        this.ownerListener = ownerListener;
    }

    @Override
    public void handle(Context context, Intent intent, @Nullable IntentCallback listener) {
        String loginExceptionMessage = intent.getStringExtra("login_exception_message");
        ReLoginHelper.getInstance().showReLoginDialog(ownerListener, loginExceptionMessage);
    }

    @Override
    public void register() {
        IntentFilter intentFilter = new IntentFilter(loginExceptionAction);
        localReceiverManager.register(this, intentFilter);
    }

    @Override
    public void unregister() {
        localReceiverManager.unregister(this);
    }
}
