package com.qihoo.e;

import android.content.Context;

/** Keeps the application context. */
public class e_2 {

	private static Context a;

	public static Context a() {
		return a;
	}

	public static void a(Context context) {
		a = context;
	}
}
