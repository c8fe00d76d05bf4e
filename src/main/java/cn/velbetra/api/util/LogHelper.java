/*
 * Writes debug-level messages to the Android log under one fixed tag.
 */
package cn.velbetra.api.util;

import android.util.Log;

/**
 * 调试日志
 */
public class LogHelper {

    private static final String TAG = "hsx";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
