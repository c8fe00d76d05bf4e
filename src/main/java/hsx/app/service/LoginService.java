/*
 * Performs an automatic login in the background and reports the outcome as notifications. onCreate
 * registers an ApiServiceReceiver for the login result and starts LoginForResponseService. It then
 * calls doLogin only when auto-login is on and nobody is logged in; otherwise the service stops at
 * once. doLogin sends the stored credentials. On completion it posts them on RxBus under event
 * 2001 and starts a response countdown, while failures schedule LoginRetryTask, which calls
 * doLogin again after a delay. The receiver's result ends the run, and all countdowns share one
 * Timer that onDestroy cancels.
 */
package hsx.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import cn.velbetra.api.HsxApi;
import cn.velbetra.api.auth.LoginForResponseService;
import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.broadcast.receiver.ApiServiceReceiver;
import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.handler.BodyHandler;

import com.umeng.analytics.MobclickAgent;

import hsx.app.R;
import rxbus.RxBus;

import java.util.Timer;
import java.util.TimerTask;

public class LoginService extends Service {

	/**
	 * Set true in startListening and cleared on each result, failure or destroy, so other classes
	 * can read whether a login is running.
	 */
	public static boolean sLoggingIn;
	private ApiServiceReceiver serviceReceiver;

	private String loginUser;
	private String loginPassword;

	/**
	 * Both countdowns are decremented once per second by their timer tasks.
	 */
	private int retryCountdown;
	private int responseCountdown;

	private Timer timer;
	private ResponseTimeoutTask responseTask;

	public static void start(Context context) {
		context.startService(new Intent(context,
				LoginService.class));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The receiver is registered before doLogin runs, so the result broadcast of this attempt
		// can reach it.
		startListening();
		startResponseService();

		if (HsxApi.getConfig().isAutoLogin() && !LoginManager.getInstance().isLoggedIn())
			doLogin();
		else {
			sLoggingIn = false;
			stopSelf();
		}
	}

	private void startListening() {
		sLoggingIn = true;
		timer = new Timer();
		serviceReceiver = new ApiServiceReceiver(LoginService.this,
				(context, result) -> {
					// A result stops the response countdown; success and failure both notify and
					// stop the service.
					if (null != responseTask) {
						responseTask.cancel();
					}
					switch (result) {
						case SUCCESS:
							MobclickAgent.onEvent(HsxApi.getApplication(), "authLoginOk");
							sLoggingIn = false;
							showNotification("自动登录成功", true);
							stopSelf();
							break;
						default:
							sLoggingIn = false;
							showNotification("自动登录失败：" + result.getMessage(), true);
							stopSelf();
							break;
					}
				});
		serviceReceiver.register();
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		timer.cancel();
		serviceReceiver.unregister();
		sLoggingIn = false;
	}


	private void doLogin() {
		this.loginUser = HsxApi.getConfig().getUsername();
		this.loginPassword = HsxApi.getConfig().getPassword();
		showNotification("登录中", true);
		RemoteApi.loginWithStatusCheck(getBaseContext(), HsxApi.getConfig().getUsername(),
				HsxApi.getConfig().getPassword(), false, new BodyHandler() {

					@Override
					protected void onComplete() {
						RxBus.getInstance()
								.post(2001, new LoginForResponseService.LoginParams(LoginService.this.loginUser,
										LoginService.this.loginPassword));
						// 等待登录响应的倒计时
						responseCountdown = 87;
						// The value 87 is counted down at one tick per second. The task cancels
						// itself once the value drops below zero, which is after 88 ticks.
						responseTask = new ResponseTimeoutTask();
						scheduleEverySecond(responseTask);
					}

					@Override
					public void onError(int eventCode) {
						// The retry waits about eventCode + 1 seconds. For example, eventCode 4
						// sets 5; ticks run at 0 s through 5 s, and the sixth tick brings it to
						// -1, which triggers doLogin.
						retryCountdown = eventCode + 1;
						scheduleEverySecond(new LoginRetryTask());
					}

					@Override
					public void onError(int statusCode, String message) {
						sLoggingIn = false;
						// 409 retries after about 60 seconds, 400 posts the credentials on event
						// 2001 without a countdown, and any other code only notifies failure. None
						// of these paths calls stopSelf.
						switch (statusCode) {
							case 409:
								retryCountdown = 60;
								scheduleEverySecond(new LoginRetryTask());
								break;
							case 400:
								RxBus.getInstance()
										.post(2001, new LoginForResponseService.LoginParams(LoginService.this.loginUser,
												LoginService.this.loginPassword));
								break;
							default:
								showNotification("自动登录失败", true);
								break;
						}
					}

					@Override
					public void onCode(int statusCode) {
						// Handled as a terminal failure: the flag is cleared, the failure is
						// notified and the service stops.
						sLoggingIn = false;
						showNotification("自动登录失败:信号不好", true);
						stopSelf();
					}

					@Override
					public void onStart() {
						sLoggingIn = false;
						showNotification("自动登录失败:没有连接海上WIFI", true);
						stopSelf();
					}
				});
	}

	/**
	 * Every notification uses id 1001, so each message replaces the previous one.
	 */
	private void showNotification(String msg, boolean autoCancel) {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(getBaseContext());

		builder.setContentText(msg);
		builder.setTicker(msg);
		builder.setDefaults(Notification.DEFAULT_ALL);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			builder.setPriority(Notification.PRIORITY_HIGH);
		}
		builder.setAutoCancel(autoCancel);
		builder.setSmallIcon(R.drawable.o_notification);
		nm.notify(1001, builder.build());
	}

	private void cancelNotification() {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(1001);
	}

	private void scheduleEverySecond(TimerTask task) {
		try {
			// Runs the task at once, then every 1000 ms on the single timer thread that all tasks
			// share.
			timer.schedule(task, 0, 1000);
		} catch (IllegalStateException e) {
			// The timer was cancelled in onDestroy; nothing more is scheduled.
		}
	}

	private void startResponseService() {
		Intent intent = new Intent(getApplicationContext(),
				LoginForResponseService.class);
		startService(intent);
	}


	private class ResponseTimeoutTask extends TimerTask {
		@Override
		public void run() {
			responseCountdown--;
			if (responseCountdown < 0) {
				cancel();
			}
		}
	}

	class LoginRetryTask extends TimerTask {

		@Override
		public void run() {
			retryCountdown--;
			if (retryCountdown < 0) {
				// The old task is cancelled before doLogin so it stops ticking; the new attempt
				// schedules fresh tasks on the same timer.
				this.cancel();
				doLogin();
			}
		}
	}
}
