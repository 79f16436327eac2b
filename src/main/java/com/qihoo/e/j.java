/*
 * Assertion helpers that throw IllegalStateException with the message when a condition is false,
 * plus a debug-log wrapper.
 */
package com.qihoo.e;

import android.util.Log;

public class j {

	public static void a(boolean condition, String message) {
		if (!condition) {
			throw new IllegalStateException(message);
		}
	}

	public static void b(boolean condition) {
		a(condition, null);
	}

	public static void a(String tag, String message) {
		Log.d(tag, message);
	}
}
