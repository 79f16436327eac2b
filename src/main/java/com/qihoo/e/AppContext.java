/*
 * Holds one process-wide Context; a(Context) must run before readers such as k call a().
 */
package com.qihoo.e;

import android.content.Context;

public class AppContext {

	private static Context a;

	public static Context a() {
		return a;
	}

	public static void a(Context context) {
		a = context;
	}
}
