/* Stand-in for the store's update SDK (not served). */
package com.elvatra;

public interface UICheckUpdateCallback {

	void onCheckComplete();
}
