/*
 * Base activity that reacts to a lost login while it is in the foreground and offers shared toast
 * helpers. onCreate builds one kick-out dialog and an auth-status receiver. The receiver is
 * registered in onResume and unregistered in onPause, so auth events only reach a resumed
 * activity. Confirming the dialog logs out, clears a notification, opens the login screen and
 * finishes this activity. Usage time is reported between resume and pause, and shared Rx
 * subscriptions are dropped on destroy.
 */
package app.base.core;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import cn.velbetra.api.auth.AuthState;
import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.broadcast.contract.ResultCallback;
import cn.velbetra.api.broadcast.receiver.AuthStatusHandlerReceiver;
import cn.velbetra.api.stats.UsageReporter;
import cn.velbetra.api.util.StringUtils;

import hsx.app.activity.LoginActivity;
import hsx.app.activity.MainActivity;
import cn.velbetra.anshang.base.ActivityStack;
import hsx.app.dialog.BaseDialog;
import hsx.app.dialog.Dialogs;
import hsx.app.dialog.DialogCallback;

/**
* @description: 渔船版Activity基类：在 cn.velbetra.anshang.base.activity.BaseActivity 之上加被踢下线提示、使用统计，主页为渔船版主页
 */
public class BaseActivity extends cn.velbetra.anshang.base.activity.BaseActivity {

    /**
     * Both this field and appContext point to the activity itself, and both stay null until
     * onCreate runs.
     */
    protected BaseActivity activity;

    protected Context appContext;

    /**
     * Subclasses add their subscriptions here and onDestroy unsubscribes them all. After that, a
     * CompositeSubscription unsubscribes anything added to it at once.
     */
    protected rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();

    /**授权广播*/
    private AuthStatusHandlerReceiver authReceiver;

    /**被踢下线的弹框*/
    private BaseDialog kickOutDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        appContext = this;
        /** 被踢下线弹出框 */
        kickOutDialog = Dialogs.createMessageDialogWithCallback(this, "您被迫下线，请重新登陆", new DialogCallback() {
            @Override
            public void onDismissed() {

            }

            @Override
            public void onCancel(Dialog dialog) {

            }

            @Override
            public void onConfirm(Dialog dialog) {
                if (kickOutDialog != null && kickOutDialog.isShowing()) {
                    kickOutDialog.dismiss();
                }
                // 清除用户信息
                LoginManager.getInstance().logout();
                cancelNotification();
                LoginActivity.start(appContext);
                activity.finish();
            }
        });
        // 不显示取消按钮并取消在屏幕外点击关闭dialog
        kickOutDialog.setNegativeHidden(true);
        // With no cancel button and no back-key or outside-touch cancel, confirming is the user's
        // only way to close the dialog.
        kickOutDialog.setCancelable(false);
        kickOutDialog.setCanceledOnTouchOutside(false);

        authReceiver = new AuthStatusHandlerReceiver(this, new ResultCallback<AuthState>() {
            @Override
            public void accept(Context context, AuthState data) {
                switch (data.authType) {
                    case NEED_RELOGIN:
                        // A non-zero code is appended in parentheses; for example, code 5 makes
                        // the text end in (5), while code 0 adds nothing. Auth types other than
                        // these two are ignored.
                        showKickOutDialog("您被迫下线，请重新登陆" + (data.code != 0 ? "(" + data.code + ")" : ""));
                        break;
                    case WIFI_CHANGE:
                        showKickOutDialog("登录状态失效,请重新登录");
                        break;
                }
            }
        });
    }

    /**
     * 清除通知
     */
    private void cancelNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels only the notification with id 258 that this app posted.
        manager.cancel(258);
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        authReceiver.register();
        // The usage time reported in onPause is counted from this mark.
        UsageReporter.markStart();

    }

    @Override
    protected void onPause() {
        super.onPause();
        authReceiver.unregister();
        UsageReporter.uploadUsageTime(activity);
        // Leaving the screen closes the dialog; an auth event that arrives after the next onResume
        // shows it again.
        if (kickOutDialog.isShowing()) {
            kickOutDialog.dismiss();
        }
    }


    public void showToast(String msg) {
        if (StringUtils.isNotBlank(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showKickOutDialog(String content) {
        kickOutDialog.setContent(content);
        // The text is replaced even while the dialog is showing, but logout runs only when the
        // dialog was hidden, so repeated events do not log out twice.
        if (!kickOutDialog.isShowing()) {
            LoginManager.getInstance().logout();
            kickOutDialog.show();
        }
    }

    public void showToastRes(int msgResId) {
        if (msgResId != 0) {
            Toast.makeText(this, msgResId, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void redirectToSplash() {
        // 栈中只剩当前页面且主页面不存在时（登录页除外），先启动主页面
        if (ActivityStack.getInstance().size() == 1 && !ActivityStack.getInstance().containsClass(MainActivity.class) && !(this instanceof LoginActivity)) {
            MainActivity.start(activity);
        }
    }
    public Activity getActivity() {
        return this;
    }
}
