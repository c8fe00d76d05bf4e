/*
 * Sends messages to Android's Log under one fixed tag, with a single static switch that silences
 * every method at once. Byte-array methods log the array as uppercase hex, and tagged methods
 * append the caller's tag after an underscore.
 */
package cn.velbetra.api.util;

import android.util.Log;

public class Logger {

	private static final String TAG = "Ocean";
	/**
	 * Logging stays on until setEnabled(false) is called, and the flag is shared by all callers.
	 */
	private static boolean enabled = true;

	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}

	public static void debug(String message) {
		if (enabled)
			Log.d(TAG, message);
	}
	
	public static void info(String message) {
		if (enabled)
			Log.i(TAG, message);
	}
	
	public static void error(String message) {
		if (enabled)
			Log.e(TAG, message);
	}
	
	public static void warn(String message) {
		if (enabled)
			Log.w(TAG, message);
	}
	
	public static void debugBytes(byte[] bytes) {
		if (enabled)
			Log.d(TAG, ByteUtils.toHexString(bytes));
	}
	
	public static void infoBytes(byte[] bytes) {
		if (enabled)
			Log.i(TAG, ByteUtils.toHexString(bytes));
	}
	
	public static void errorBytes(byte[] bytes) {
		if (enabled)
			Log.e(TAG, ByteUtils.toHexString(bytes));
	}
	
	public static void warnBytes(byte[] bytes) {
		if (enabled)
			Log.w(TAG, ByteUtils.toHexString(bytes));
	}
	
	public static void debugTagged(String tag, String msg) {
		// With tag "Net", the final tag is the fixed tag followed by "_Net".
		if (enabled)
			Log.d(TAG + '_' + tag, msg);
	}
	
	public static void infoTagged(String tag, String msg) {
		if (enabled)
			Log.i(TAG + '_' + tag, msg);
	}
	
	public static void warnTagged(String tag, String msg) {
		if (enabled)
			Log.w(TAG + '_' + tag, msg);
	}
	
	public static void errorTagged(String tag, String msg) {
		if (enabled)
			Log.e(TAG + '_' + tag, msg);
	}
	
}
