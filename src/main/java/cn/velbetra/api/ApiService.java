/*
 * Background service that polls on a timer and asks NetworkState whether the current network is
 * the HSX one. On that network, a logged-in user's messages are fetched and saved and the account
 * status is checked, with the results sent out as local broadcasts. Switching to another network
 * releases updates once per calendar day, uploads usage records and closes the SMS manager. The
 * state field and lastDay/lastYear make the switch handlers run once per transition or per day,
 * not on every poll.
 */
package cn.velbetra.api;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import cn.velbetra.api.auth.AuthType;
import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.broadcast.registrar.LocalBroadcastRegistrar;
import cn.velbetra.api.db.table.Sms;
import cn.velbetra.api.util.Logger;
import cn.velbetra.api.util.NetworkUtils;
import cn.velbetra.api.util.NotificationHelper;
import cn.velbetra.api.net.NetworkState;
import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.handler.SmsReceiveHandler;
import cn.velbetra.api.net.handler.SmsSendHandler;
import cn.velbetra.api.net.handler.StatusHandler;
import cn.velbetra.api.sms.SmsManagerImpl;
import cn.velbetra.api.sms.SmsType;
import cn.velbetra.api.sms.manager.SmsController;
import cn.velbetra.api.sms.manager.SmsManager;
import cn.velbetra.update.UpdateManager;
import cn.velbetra.api.stats.UsageReporter;

import hsx.app.R2;
import cn.velbetra.anshang.base.ActivityStack;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class ApiService extends Service {

    private static final String TAG = "后台信息拉取:";

    /**
     * -1 never matches a real day or year, so the first switch to a normal network always triggers
     * the update release.
     */
    private int lastDay = -1;
    private int lastYear = -1;
    private Timer pollTimer;

    private SmsController history;
    SmsManager smsStore;

    private enum ServiceState {
        HSX,
        NORMAL
    }

    /**
     * It starts as NORMAL, so the first poll on the HSX network runs onDeviceWifiSwitch, while a
     * first poll elsewhere runs nothing.
     */
    private ServiceState state = ServiceState.NORMAL;
    private Handler handler = new Handler();

    public static void start(Context context) {
        context.startService(new Intent(context, ApiService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        pollTimer = new Timer();
        // The first poll comes after 5 s, then one every 3 s, on the Timer's own background
        // thread. onDestroy cancels it.
        pollTimer.schedule(new PollTask(), 5 * 1000, 3 * 1000);
        history = SmsManagerImpl.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pollTimer.cancel();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }

    class PollTask extends TimerTask {
        @Override
        public void run() {
            NetworkState.getInstance().requestAddress(new NetworkState.AddressResultCallback() {
                @Override
                public void onResult(boolean isHsxNetwork, String address) {
                    if (isHsxNetwork) {
                        // Only logged-in users trigger the fetch and auth check; the switch
                        // handling below runs either way.
                        if (LoginManager.getInstance().isLoggedIn()) {
                            RemoteApi.fetchMessages(ApiService.this, new SmsDataCallback());
                            RemoteApi.checkAuthResponse(ApiService.this, new AuthStatusCallback());
                        }

                        if (state != ServiceState.HSX) {
                            onDeviceWifiSwitch();
                            state = ServiceState.HSX;
                        }
                    } else {
                        // A usable connection is also required, so losing the HSX network with no
                        // other network up keeps state at HSX until a network appears.
                        if (state != ServiceState.NORMAL && NetworkUtils.isNetworkAvailable(ApiService.this)) {
                            onNormalWifiSwitch();
                            state = ServiceState.NORMAL;
                        }
                    }
                }
            });
        }
    }

    private class AuthStatusCallback extends StatusHandler {
        @Override
        public void onStatusCode(int code) {
            // While ActivityStack reports exiting, a login notification is posted in addition to
            // the broadcast.
            if (ActivityStack.getInstance().isExiting()) {
                NotificationHelper.showLoginNotification(ApiService.this);
            }

            // All four outcomes use this one broadcast action and are told apart by the authCheck
            // extra. Only the relogin case carries an error code.
            Intent i = new Intent("cn.velbetra.api./AuthStatusHandler");
            i.putExtra("authCheck", AuthType.NEED_RELOGIN);
            i.putExtra("authErrorCode", code);
            LocalBroadcastRegistrar.getInstance(ApiService.this).send(i);
            Logger.error(TAG + "账号异常:" + code);
        }

        /**
         * onUnexpected maps to a normal account, onStart to wrong Wi-Fi and onFinish2 to a Wi-Fi
         * change.
         */
        @Override
        public void onUnexpected() {
            Intent i = new Intent("cn.velbetra.api./AuthStatusHandler");
            i.putExtra("authCheck", AuthType.NORMAL);
            LocalBroadcastRegistrar.getInstance(ApiService.this).send(i);
            Logger.debug(TAG + "账号正常");
        }

        @Override
        public void onStart() {
            Intent i = new Intent("cn.velbetra.api./AuthStatusHandler");
            i.putExtra("authCheck", AuthType.NOT_RIGHT_WIFI);
            LocalBroadcastRegistrar.getInstance(ApiService.this).send(i);
        }

        @Override
        public void onFinish2() {
            Intent i = new Intent("cn.velbetra.api./AuthStatusHandler");
            i.putExtra("authCheck", AuthType.WIFI_CHANGE);
            LocalBroadcastRegistrar.getInstance(ApiService.this).send(i);
            Logger.error(TAG + "WIFI切换");
        }
    }

    class SmsDataCallback extends SmsReceiveHandler {
        @Override
        public void onStart() {
        }

        @Override
        protected void onSmsReceived(Sms sms) {
            Logger.info(TAG + "id:" + sms.toString());
            // Each received message is saved and starts another auth check, on top of the one each
            // poll already runs.
            history.saveSms(sms);
            RemoteApi.checkAuthResponse(ApiService.this, new AuthStatusCallback());
        }

        @Override
        public void onFinish2() {
        }

        @Override
        public void onError(int code, String msg) {
            // 404 is ignored, 401 logs a not-logged-in error, and any other code is logged with
            // its message.
            switch (code) {
                case 404:
                    break;
                case 401:
                    Logger.error(TAG + "未登录");
                    break;
                default:
                    Logger.error(TAG + code + msg);
                    break;
            }
        }
    }

    /**
     * Sends a numbered test message and records it locally. The store is looked up as a manager
     * first, then as a session.
     */
    private void sendTestSms(long i) {
        if (smsStore == null) {
            smsStore = SmsManagerImpl.getInstance().getManager("13800000000");
        }
        if (smsStore == null) {
            smsStore = SmsManagerImpl.getInstance().getSession("13800000000");
        }
        RemoteApi.sendMessageAndSave(this, "13800000000", "测试消息" + i, new SmsSendHandler() {

            Sms sms;

            @Override
            protected void onSendSuccess() {
                // sms comes from onSending, so success relies on onSending having run. Without a
                // manager for the number, the message is also added straight to the store's table
                // before being typed as text and stored.
                if (SmsManagerImpl.getInstance().getManager("13800000000") == null) {
                    SmsManagerImpl.getInstance().addSms(smsStore.getSmsTable(), sms);
                }
                sms.setType(SmsType.TEXT);
                smsStore.addSms(sms);
            }

            @Override
            protected void onSendError(int code, String msg) {
                Toast.makeText(getBaseContext(), R2.string.o_sendError, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSending(Sms sms) {
                this.sms = sms;
            }

            @Override
            public void onPending() {
                Toast.makeText(getBaseContext(), R2.string.o_smsOverMax, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onServiceUnavailable() {
                Toast.makeText(getBaseContext(), R2.string.o_DeviceBusy, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onTextSelected(String deviceInfo) {
            }

            @Override
            public void onCode(int signal) {
                Toast.makeText(getBaseContext(), R2.string.o_signalNotEnoughTryLater_, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                Toast.makeText(getBaseContext(), R2.string.o_plsConnectHsxWifi, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish2() {
            }
        });
    }

    private void onDeviceWifiSwitch() {
        Logger.info("切换设备WIFI");
    }

    private void onNormalWifiSwitch() {
        Logger.info("切换正常WIFI");
        updateIfNewDay();
        UsageReporter.uploadUsageRecords(this);
        SmsManagerImpl.getInstance().close();
    }

    /**
     * Day-of-year and year are compared together, so day 40 of one year and day 40 of the next
     * still count as different days.
     */
    private void updateIfNewDay() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        int year = Calendar.getInstance().get(Calendar.YEAR);

        if (lastDay != day || lastYear != year) {
            UpdateManager.release(this);
            lastDay = day;
            lastYear = year;
        }
    }
}
