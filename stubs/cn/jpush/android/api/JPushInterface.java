/* Stand-in for the JPush push service (not served): there is no push server to register with. */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void init(Context context) {
	}
}
