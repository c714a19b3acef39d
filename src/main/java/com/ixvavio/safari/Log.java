/*
 * Sends errors to the Android log under one tag, formatting the message first.
 */
package com.ixvavio.safari;

public final class Log {
	
	private static final String TAG = "safari";
	
	public static void e(String format, Throwable e, Object... args) {
		android.util.Log.e(TAG, String.format(format, args), e);
	}
	
}
