/* Stand-in for the JPush push service (not served): no push server here. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void init(Context context) {
	}
}
