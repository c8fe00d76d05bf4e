/*
 * Alerts the user once: plays the default notification sound, then vibrates for 300 ms with no
 * initial delay.
 */
package cn.velbetra.api.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

public class AlertHelper {
	private static long[] vibratePattern = {0, 300};
	
	private static Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	
	public static void triggerAlert(Context context) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		Ringtone ringtone = RingtoneManager.getRingtone(context, ringtoneUri);
		ringtone.play();
		// A repeat index of -1 plays the pattern once instead of looping it.
		vibrator.vibrate(vibratePattern, -1);
	}
}
