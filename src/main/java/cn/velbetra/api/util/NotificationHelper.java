/*
 * Posts a high-priority notification telling the user to log in again. Tapping it opens
 * LoginActivity in a new task and dismisses the notification. Each post uses the fixed id 258, so
 * a newer notification replaces an older one instead of stacking.
 */
package cn.velbetra.api.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import hsx.app.R2;
import hsx.app.activity.LoginActivity;

public class NotificationHelper {

	public static void showLoginNotification(Context context) {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, LoginActivity.class);
		// 让新的Activity从一个新的Task里启动
		// 在使用该参数时，系统在启动一个Activity的时候
		// 会在一个新的空任务中开始。如果新启动的Activity已存在于一个正为它运行的Task中，
		// 那么就不再启动新的Activity，但会调用Activity的onNewIntent方法
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 将Intent与实际的Activity关联起来，这样当用户点击通知条时，该Intent将会被触发
		NotificationCompat.Builder Builder = new NotificationCompat.Builder(context);
		String ticket = "示例账号异常";
		String title = "示例账号异常";
		String text = "示例账号异常，需要重写登录";
		Builder.setSmallIcon(R2.drawable.o_notification).setContentTitle(title).setContentText(text).setTicker(ticket).setSmallIcon(R2.drawable.o_notification);
		Builder.setAutoCancel(true);

		// DEFAULT_ALL applies the system's default sound, vibration and lights.
		Builder.setDefaults(Notification.DEFAULT_ALL);
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			Builder.setPriority(NotificationCompat.PRIORITY_HIGH);
		}

		Builder.setAutoCancel(true);
		// FLAG_UPDATE_CURRENT keeps any matching PendingIntent but replaces its extras with this
		// intent's extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT); // Set the intent that will fire when the user taps the notification.
		Builder.setContentIntent(contentIntent);
		mNotificationManager.notify(258, Builder.build());

	}

}
