/* Stand-in for the store's update SDK (not served): it has no update service to ask, so the check completes at once. */
package com.elvatra;

import android.content.Context;

public class AutoUpdate {

	public static void uiUpdateAction(Context context, UICheckUpdateCallback callback) {
		callback.onCheckComplete();
	}
}
