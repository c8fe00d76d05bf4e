/*
 * Makes an Intent for an activity class on the application context, flagged NEW_TASK so a
 * non-activity context can start it.
 */
package cn.velbetra.anshang.util;

import android.content.Context;
import android.content.Intent;

public class IntentHelper {
  public static Intent createNewTaskIntent(Context context, Class<?> newActivity) {
    Intent intent = new Intent(context.getApplicationContext(), newActivity);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }
}
