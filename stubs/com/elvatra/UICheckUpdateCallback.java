/* Stand-in for the store's update SDK (not served): told when the update check is done. */
package com.elvatra;

public interface UICheckUpdateCallback {

	void onCheckComplete();
}
