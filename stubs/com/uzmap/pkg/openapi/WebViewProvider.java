/* Stand-in for the APICloud engine (not served): an ExternalActivity's WebView. */
package com.uzmap.pkg.openapi;

import android.content.Context;
import android.webkit.WebView;

public class WebViewProvider extends WebView {

	WebViewProvider(Context context) {
		super(context);
	}
}
