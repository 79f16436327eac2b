/* Stand-in for the APICloud engine (not served): its ExternalActivity needs no start-up. */
package com.uzmap.pkg.openapi;

import android.app.Application;

public class APICloud {

	public static void initialize(Application application) {
	}
}
