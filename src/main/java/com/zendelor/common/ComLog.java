/*
 * Static wrappers over android.util.Log: the one-argument forms use the fixed tag, the
 * two-argument forms take the caller's tag, and debug logs exactly as d does.
 */
package com.zendelor.common;

import android.util.Log;

/**
 * Log lines under one tag.
 */
public class ComLog {

	private static final String TAG = "discover";

	public static void d(String msg) {
		// String.valueOf turns a null message into the text "null".
		Log.d(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
