package com.telrano.carlife.utils;

import android.util.Log;

/**
 * Log wrapper used across the app; messages without a tag go under "CarLife".
 */
public class DebugLog {
	private static final String TAG = "CarLife";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void v(String msg) {
		Log.v(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
