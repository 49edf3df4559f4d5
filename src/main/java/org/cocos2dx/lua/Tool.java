/*
 * Static logging helpers under the tag Tool: i builds its message with String.format, and e hands
 * a message and a throwable to Log.e.
 */
package org.cocos2dx.lua;

import android.util.Log;

/**
 * Log helper of the bridges.
 */
public class Tool {
	private static final String TAG = "Tool";

	public static void i(String format, Object... args) {
		Log.i(TAG, String.format(format, args));
	}

	public static void e(String message, Throwable e) {
		Log.e(TAG, message, e);
	}
}
