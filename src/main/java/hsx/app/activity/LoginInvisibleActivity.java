/*
 * Startup screen that logs in automatically when it can. If LoginManager already reports a login
 * it goes straight to MainActivity; otherwise it binds LoginForResponseService and asks
 * NetworkState for an address. With an address and a saved account it calls
 * RemoteApi.loginWithStatusCheck, whose callbacks schedule a countdown retry, show an error
 * dialog, or hand the credentials to the service binder. The final LoginResponse arrives through
 * ApiServiceReceiver, which opens MainActivity on SUCCESS or shows the error dialog otherwise. One
 * Timer drives both the countdown and progress tasks, and credentials wait in the pending fields
 * until the service connects.
 */
package hsx.app.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.api.HsxApi;
import cn.velbetra.api.auth.LoginForResponseService;
import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.auth.LoginResponse;
import cn.velbetra.api.broadcast.contract.ResultCallback;
import cn.velbetra.api.broadcast.receiver.ApiServiceReceiver;
import cn.velbetra.api.net.NetworkState;
import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.handler.BodyHandler;
import cn.velbetra.update.UpdateManager;

import com.umeng.analytics.MobclickAgent;

import hsx.app.R2;
import app.base.core.BaseActivity;
import cn.velbetra.anshang.base.ActivityStack;
import hsx.app.dialog.DialogCallback;
import hsx.app.dialog.Dialogs;
import hsx.app.service.LoginService;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动登录加载页
 * <p>
 * 根据网络状态判断是否要去登录,或跳过登录
 */
public class LoginInvisibleActivity extends BaseActivity {

    @BindView(R2.id.o_progressBar)
    ProgressBar oProgressBar;
    @BindView(R2.id.o_tvText)
    TextView tvText;


    /**
     * Null until onServiceConnected; until then login requests are parked in pendingAccount and
     * pendingPassword, and a non-null pendingAccount marks that a pair is waiting to be sent.
     */
    private LoginForResponseService.LoginBinder loginBinder;
    private LoginServiceConnection serviceConnection;
    private String pendingAccount;
    private String pendingPassword;

    /**
     * Shared by CountdownTask and ConnectProgressTask; it is created in cancelNotification, so
     * that call must come before checkNetworkAndLogin, whose login callbacks schedule on it.
     */
    private Timer timer; //计划任务
    private ConnectProgressTask progressTask;

    /**
     * Seconds left before requestLoginCode is retried; CountdownTask lowers it once per tick.
     */
    private int countdown;
    /**
     * Set to 87 when a login request goes out; ConnectProgressTask counts it down until it drops
     * below zero.
     */
    private int progressTicks; //连接进度滴答

    private ApiServiceReceiver receiver;

    /**
     * 静态方法:启动当前活动
     */
    public static void start(Context context) {
        final Intent intent = new Intent(context, LoginInvisibleActivity.class);
        // Lets the activity be started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    // 活动入口
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //检查更新
        if (ActivityStack.getInstance().size() == 1) {
            UpdateManager.init(activity);
        }
        // Returns before setContentView, so views, timer, receiver and service connection are
        // never set up, and onDestroy has to cope with them being null.
        if (LoginManager.getInstance().isLoggedIn()) {
            MainActivity.start(appContext);
            finish();
            return;
        }

        // 设置视图和头部
        setContentView(R2.layout.o_activity_login_invisible);
        ButterKnife.bind(this);
        Toolbar toolbar = findView(R2.id.o_toolbar);
        setSupportActionBar(toolbar);
        cancelNotification();
        // Registered before any login request is sent, so a result broadcast that arrives later
        // reaches accept.
        startReceiver();
        initEmptyHook();

        checkNetworkAndLogin();
        overridePendingTransition(0, 0);
    }

    private void cancelNotification() {
        ButterKnife.bind(this);
        timer = new Timer();
        // The 0 to 100 bar is shared: CountdownTask fills 5 to 20 and ConnectProgressTask fills 20
        // to 90.
        oProgressBar.setMax(100);
        oProgressBar.setProgress(0);
    }

    private void startReceiver() {
        // 启动广播
        receiver = new ApiServiceReceiver(this, new ResultCallback<LoginResponse>() {
            @Override
            public void accept(Context context, LoginResponse response) {
                // Any result stops the progress animation; on failure the bar stays where it
                // stopped.
                if (progressTask != null) {
                    progressTask.cancel();
                }
                switch (response) {
                    case SUCCESS:
                        MobclickAgent.onEvent(HsxApi.getApplication(), "authLoginOk");
                        showToast("登录成功");
                        MainActivity.start(appContext);
                        activity.finish();/////////////结束当前活动
                        break;
                    default:
                        MobclickAgent.onEvent(HsxApi.getApplication(), "authLoginException");
                        showErrorDialog(response.getMessage());
                        break;
                }
            }
        });
        receiver.register();
    }

    // 显示对话框
    private void showErrorDialog(String error) {
        // Both buttons close this screen: confirm, labelled 跳过连接 by setPositiveText, still opens
        // MainActivity without a login, while cancel only finishes without a transition animation.
        Dialogs.createMessageDialogWithCallback(appContext, error, new DialogCallback() {
            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                MainActivity.start(appContext);
                finish();
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
                overridePendingTransition(0, 0);
                finish();
            }

            @Override
            public void onDismissed() {
            }
        })
                .setPositiveText("跳过连接")
                .show();
    }

    private void initEmptyHook() {

    }

    // 活动中止
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each null check covers the early return in onCreate; cancelling the timer also drops any
        // countdown or progress task still scheduled.
        if (timer != null) {
            timer.cancel();
        }
        if (receiver != null) {
            receiver.unregister();
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }
    }

    // 限定监听Back键
    @Override
    public void onBackPressed() {
    }


    private void requestLoginCode() {
        // Credentials come from the saved config, not from user input, and the same pair is reused
        // on every retry.
        final String account = HsxApi.getConfig().getUsername();
        final String password = HsxApi.getConfig().getPassword();
        tvText.setText(getString(R2.string.o_connect_bd));
        MobclickAgent.onEvent(HsxApi.getApplication(), "authLogin");
        RemoteApi.loginWithStatusCheck(this, account, password, false, new BodyHandler() {
            @Override
            public void onError(int cd) {
                tvText.setText(getString(R2.string.o_loginWaiting));
                // Example: cd = 4 gives countdown 5; CountdownTask ticks at 0 to 5 seconds and
                // retries on the sixth tick, about cd + 1 seconds later.
                countdown = cd + 1;
                timer.schedule(new CountdownTask(), 0, 1000);
            }

            @Override
            protected void onComplete() {
                // If the service has not connected yet the pair is stored and sent from
                // onServiceConnected instead.
                if (loginBinder != null) {
                    loginBinder.login(account, password);
                } else {
                    // Sent once the service connects, since loginBinder is still null.
                    pendingAccount = account;
                    pendingPassword = password;
                }
                tvText.setText(getString(R2.string.o_connect_bd));
                // Example: 87 gives a first progress of 20 + 3/90*70 = 22, and the last tick, at
                // about 87 seconds, reaches 90.
                progressTicks = 87;
                progressTask = new ConnectProgressTask();
                timer.schedule(progressTask, 0, 1000);
            }

            @Override
            public void onError(int statusCode, String error) {
                switch (statusCode) {
                    // Status 400 also sends the login through the binder, like onComplete, but
                    // starts no progress task.
                    case 400:
                        if (loginBinder != null) {
                            loginBinder.login(account, password);
                        } else {
                            pendingAccount = account;
                            pendingPassword = password;
                        }
                        tvText.setText(getString(R2.string.o_connect_bd));
                        break;
                    case 409:
                        // A fixed 60-second wait: the bar rises from 5 to 20 and requestLoginCode
                        // runs again after the last tick.
                        countdown = 60;
                        timer.schedule(new CountdownTask(), 0, 1000);
                        tvText.setText(getString(R2.string.o_loginWaiting));
                        break;
                    default:
                        showErrorDialog("网络错误:" + statusCode);
                        break;
                }
            }

            @Override
            public void onCode(int percent) {
                showErrorDialog(getString(R2.string.o_signalNotEnoughTryLater_, String.valueOf(percent)));
            }

            @Override
            public void onStart() {
                showErrorDialog(getString(R2.string.o_plsConnectHsxWifi));
            }
        });
    }

    private void checkNetworkAndLogin() {
        serviceConnection = new LoginServiceConnection();
        Intent intent = new Intent(appContext, LoginForResponseService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the binder arrives later in
        // LoginServiceConnection.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        if (LoginService.sLoggingIn) {
            // 正在后台登录
            tvText.setText(getString(R2.string.o_connect_bd));
        }

        if (LoginManager.getInstance().isLoggedIn()) {
            MainActivity.start(this);/////////////////跳转到主页
            finish();
            overridePendingTransition(0, 0);
        } else {
            // Three outcomes: an address with a saved account tries the automatic login, an
            // address without one opens LoginActivity, and no address shows a Wi-Fi hint and
            // closes.
            NetworkState.getInstance().requestAddress(new NetworkState.AddressResultCallback() {
                @Override
                public void onResult(boolean available, String text) {
                    if (available) {
                        if (HsxApi.getConfig().hasSavedAccount()) {
                            requestLoginCode();
                        } else {
                            LoginActivity.start(LoginInvisibleActivity.this);///////////////跳转到登录页
                            finish();
                        }
                    } else {
                        showToastRes(R2.string.o_plsConnectHsxWifi);
                        finish();
                        overridePendingTransition(0, 0);
                    }
                }
            });
        }
    }

    // 计数器任务
    private class CountdownTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask runs on the timer's thread, so the view update and the retry are posted to
            // the UI thread; cancel() here is this CountdownTask's.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Maps countdown 60 to 0 onto 5 to 20; for example 30 gives 5 + 7.5, truncated
                    // to 12.
                    oProgressBar.setProgress((int) (5 + (60 - countdown) / 60.0 * 15));
                    if (--countdown < 0) {
                        cancel();
                        requestLoginCode();
                    }
                }
            });
        }
    }

    // 进度条任务
    private class ConnectProgressTask extends TimerTask {
        @Override
        public void run() {
            // Maps progressTicks 90 to 0 onto 20 to 90; unlike CountdownTask this runs directly on
            // the timer thread.
            oProgressBar.setProgress((int) (20 + (90 - progressTicks) / 90.0 * 70));
            if (--progressTicks < 0) {
                cancel();
            }
        }
    }

    private class LoginServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast only works for a binder returned from within the same process.
            loginBinder = (LoginForResponseService.LoginBinder) iBinder;
            if (pendingAccount != null) {
                loginBinder.login(pendingAccount, pendingPassword);
                // Cleared after sending so the stored pair is not sent again on a later reconnect.
                pendingAccount = null;
                pendingPassword = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            overridePendingTransition(0, 0);
            finish();
        }
    }
}
