/* Stand-in for the APICloud engine (not served): nothing to start. */
package com.uzmap.pkg.openapi;

import android.app.Application;

public class APICloud {

	public static void initialize(Application application) {
	}
}
