/* Stand-in for the store's update SDK (not served): no service to ask; the check completes. */
package com.elvatra;

import android.content.Context;

public class AutoUpdate {

	public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
		callback.onCheckComplete();
	}
}
