/* Stand-in for the APICloud engine (not served): the WebView of an ExternalActivity. */
package com.uzmap.pkg.openapi;

import android.webkit.WebView;

public class WebViewProvider {

	private final WebView webView;

	WebViewProvider(WebView webView) {
		this.webView = webView;
	}

	public boolean canGoBack() {
		return webView.canGoBack();
	}

	public void goBack() {
		webView.goBack();
	}
}
