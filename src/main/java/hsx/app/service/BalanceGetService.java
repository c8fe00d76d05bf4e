/*
 * Polls the server for the account balance and announces the first value it gets. onCreate starts
 * a Timer whose BalanceTask calls RemoteApi.fetchMessage every five seconds while the user is
 * logged in. On the first values, BalanceCallback broadcasts them through BalanceGetReceiver,
 * updates LoginManager's user info, posts a notification that opens MyAccountActivity, and stops
 * the service. Polling also ends after MAX_BALANCE_ATTEMPTS runs, or once the user is no longer
 * logged in.
 */
package hsx.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.handler.PairHandler;

import hsx.app.R;
import hsx.app.activity.MyAccountActivity;
import hsx.app.receiver.BalanceGetReceiver;
import app.util.FormUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BalanceGetService extends Service {

	public static final int BALANCE_INTERVAL_MS = (int)(1800 * 1000); // 30min
	public static final int BALANCE_PERIOD_MS = (int)(5000); // 5s
	/**
	 * 1 800 000 / 5 000 gives 360 attempts, about thirty minutes of polling.
	 */
	public static final int MAX_BALANCE_ATTEMPTS = BALANCE_INTERVAL_MS / BALANCE_PERIOD_MS; // 30min / 5s

	private int attemptCount;
	private Timer timer;
	private BalanceTask balanceTask;
	private BalanceCallback balanceCallback;

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		balanceCallback = new BalanceCallback();
		timer = new Timer();
		// get balance at 1s, period 5s
		balanceTask = new BalanceTask();
		// The first run comes after 1000 ms, then one every BALANCE_PERIOD_MS.
		timer.schedule(balanceTask, 1000, BALANCE_PERIOD_MS);
	}

	class BalanceTask extends TimerTask {

		@Override
		public void run() {
			// attemptCount counts requests sent, not replies received. When it reaches the cap, or
			// the user is no longer logged in, the task cancels itself and the service stops.
			if (attemptCount < MAX_BALANCE_ATTEMPTS && LoginManager.getInstance().isLoggedIn()){
				RemoteApi.fetchMessage(BalanceGetService.this, balanceCallback);
				attemptCount++;
			} else {
				cancel();
				stopSelf();
			}
		}
	}

	/**
	 * 获取账户余额的回调
	 */
	class BalanceCallback extends PairHandler{
		@Override
		public void onStart() {

		}
		@Override
		public void onError(int code, String message) {

		}
		@Override
		public void onValues(int balance, int favourable) {
			if (LoginManager.getInstance().isLoggedIn()) {
				BalanceGetReceiver.sendBalance(BalanceGetService.this, balance, favourable);
				// 同步最新的用户信息
				LoginManager.getInstance().updateUserInfo(balance, favourable);

				Notification.Builder builder = new Notification.Builder(BalanceGetService.this);
				builder.setSmallIcon(R.drawable.o_notification);
				builder.setContentTitle(BalanceGetService.this.getString(R.string.o_getBalanceOK));
				// The text shows the sum of balance and favourable, formatted by
				// FormUtils.formatPrice.
				builder.setContentText(BalanceGetService.this.getString(R.string.o_balance_Yuan, FormUtils.formatPrice(balance
						+ favourable)));
				builder.setTicker(BalanceGetService.this.getString(R.string.o_getBalanceOK));

				builder.setDefaults(Notification.DEFAULT_ALL);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					builder.setPriority(Notification.PRIORITY_HIGH);
				}
				builder.setAutoCancel(true);
				Notification notification;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					notification = builder.build();
				} else {
					notification = builder.getNotification();
				}
				NotificationManager mNotificationMan = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
				Intent intentAccount = new Intent(BalanceGetService.this, MyAccountActivity.class);
				notification.contentIntent = PendingIntent
						.getActivity(BalanceGetService.this, 0, intentAccount, 0);
				// The fixed id 259 makes a later balance notification replace this one rather than
				// stack beside it.
				mNotificationMan.notify(259, notification);
			}
			// Any delivered values end polling, even when the user has logged out meanwhile and no
			// notification was shown.
			timer.cancel();
			balanceTask.cancel();
			stopSelf();
		}

		@Override
		public void onFinish2() {

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the timer here also stops the polling task when the service is stopped from
		// outside.
		timer.cancel();
	}
}
