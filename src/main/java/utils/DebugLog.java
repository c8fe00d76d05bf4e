/*
 * Sends debug messages to Logcat under one tag and turns null into text.
 */
package utils;

import android.util.Log;

/**
 * Debug log under the tag "DebugLog". A null message is logged as "null".
 */
public class DebugLog {

    private static final String TAG = "DebugLog";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
