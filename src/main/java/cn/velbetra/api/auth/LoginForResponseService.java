/*
 * Runs a login and polls a remote API for its outcome. A call comes in either through the binder
 * or as an RxBus event with code 2001, and startLogin then stores the account and credential and
 * schedules a timer task. The task sends one request per tick, for at most MAX_POLL_COUNT ticks.
 * Every request shares one LoginCallback. Whether the outcome is success, failure, a wrong-WiFi
 * start or a final error, the callback cancels the task and stops the service. Failure outcomes
 * are broadcast as a LoginResponse extra under the action cn.velbetra.api.loginResponse. The
 * fields are written by startLogin and read from the timer thread and the callback.
 */
package cn.velbetra.api.auth;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.widget.Toast;

import cn.velbetra.api.util.Logger;
import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.handler.LoginHandler;

import java.util.Timer;
import java.util.TimerTask;

import rxbus.RxBus;
import rxbus.annotation.Keep;
import rxbus.annotation.Subscribe;

/**
 * Description: 用于需要登录结果广播的登录服务<br/>
 */
@Keep
public class LoginForResponseService extends Service {

    public static final int TIMEOUT_MS = 90000;//超时时间
    public static final int POLL_INTERVAL_MS = 4000;//轮询时间
    /**
     * Integer division: 90000 / 4000 = 22.5, truncated to 22 requests.
     */
    public static final int MAX_POLL_COUNT = TIMEOUT_MS / POLL_INTERVAL_MS;

    private static final String TAG = "拉取登录结果:";

    private String account;
    private String credential;
    private int pollCount;

    /**
     * Read once by each LoginCallback constructor and handed to LoginHandler; only startLogin
     * changes it.
     */
    private boolean checkWifi = true;

    private Timer pollTimer;
    private LoginCallback callback;

    @Override
    public void onCreate() {
        super.onCreate();
        RxBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
        // Null until a login has been started; cancelling stops the timer thread of the latest
        // login.
        if (pollTimer != null) {
            pollTimer.cancel();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets a new LoginBinder, and its login call runs startLogin on the binding
        // caller's thread.
        return new LoginBinder();
    }

    public class LoginBinder extends Binder {
        public void login(String account, String credential) {
            startLogin(new LoginParams(account, credential));
        }
    }

    @Subscribe(code = 2001)
    private void startLogin(LoginParams loginParams) {
        /**
         * 存储状态
         */
        this.account = loginParams.account;
        this.credential = loginParams.credential;
        /**
         * 判断登录方式
         */
        if (credential.length() == 16) {//长度为16的凭证不检查WIFI
            // A 16-character credential switches WiFi checking off for this login; any other
            // length leaves the flag as it was.
            checkWifi = false;
        }
        /**
         * 开始登录
         */
        pollCount = 0;//清空轮询次数
        pollTimer = new Timer();
        LoginPollTask pollTask = new LoginPollTask();
        // Must come after the checkWifi and credential assignments, because the LoginCallback
        // constructor reads both.
        callback = new LoginCallback(pollTask);
        // The first request goes out after 2000 ms and the rest every 4000 ms, so the 22nd request
        // is sent at 2000 + 21 × 4000 = 86000 ms.
        pollTimer.schedule(pollTask, 2000, POLL_INTERVAL_MS);
    }

    public static class LoginParams {
        public LoginParams() {
        }

        public LoginParams(String account, String credential) {
            this.account = account;
            this.credential = credential;
        }

        public String account;
        public String credential;
    }

    private class LoginPollTask extends TimerTask {
        @Override
        public void run() {
            // The count is checked before incrementing, so exactly MAX_POLL_COUNT requests go out.
            // This branch only shows a toast, on the main thread since this timer thread has no
            // looper, and broadcasts nothing: the last request's answer still ends the login.
            if (pollCount >= MAX_POLL_COUNT) {
                cancel();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(LoginForResponseService.this, "登录超时", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }
            pollCount++;
            // Each answer comes back through the shared callback, which decides whether polling
            // ends.
            RemoteApi.fetchAuthResponse(LoginForResponseService.this, account, callback);
        }
    }

    /**
     * Turns each request's result into the service's end state. Every terminal outcome cancels the
     * poll task and calls stopSelf; onDestroy then cancels the timer.
     */
    private class LoginCallback extends LoginHandler {
        TimerTask pollTask;

        public LoginCallback(TimerTask pollTask) {
            super(checkWifi, credential);
            this.pollTask = pollTask;
        }

        @Override
        public void onLoginSuccess(int userId, String account) {
            // No broadcast is sent on success, only a log line.
            Logger.info(TAG + "登录成功");
            pollTask.cancel();
            stopSelf();
        }

        @Override
        public void onLoginFailure(int code) {
            Logger.warn(TAG + "登录失败");
            Intent errLogin = new Intent("cn.velbetra.api.loginResponse");
            // An unknown code maps to ERROR_OTHER; for example, code 3 gives ERROR_3 and code 9
            // gives ERROR_OTHER.
            errLogin.putExtra("loginResponse", LoginResponse.getResponseByCode(code));
            sendBroadcast(errLogin);
            pollTask.cancel();
            stopSelf();
        }

        @Override
        public void onError(int errCode, String msg) {
            // An error ends the login only once all polls have been used; for example, an error on
            // the 22nd request broadcasts ERROR_TIMEOUT. Earlier errors are logged, and the next
            // tick retries.
            if (pollCount >= MAX_POLL_COUNT) {
                Logger.warn(TAG + "没有拉取到");
                Intent errLogin = new Intent("cn.velbetra.api.loginResponse");
                errLogin.putExtra("loginResponse", LoginResponse.ERROR_TIMEOUT);
                sendBroadcast(errLogin);
                pollTask.cancel();
                stopSelf();
            } else {
                Logger.warn(TAG + "拉取错误");
            }
        }

        @Override
        public void onStart() {
            // Treated as not being on the right WiFi, so it ends polling without waiting for a
            // result.
            Intent errLogin = new Intent("cn.velbetra.api.loginResponse");
            errLogin.putExtra("loginResponse", LoginResponse.ERROR_WRONG_WIFI);
            sendBroadcast(errLogin);
            pollTask.cancel();
            stopSelf();
        }
    }

}
