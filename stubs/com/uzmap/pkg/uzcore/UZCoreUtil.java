/* Stand-in for the APICloud engine (not served): the WebView's cookies, through CookieManager. */
package com.uzmap.pkg.uzcore;

import android.webkit.CookieManager;

public class UZCoreUtil {

	/** Sets each "name=value" of a Cookie header's value, as getCookie gives it. */
	public static void setCookie(String url, String cookie) {
		for (String pair : cookie.split(";")) {
			CookieManager.getInstance().setCookie(url, pair.trim());
		}
	}

	public static String getCookie(String url) {
		return CookieManager.getInstance().getCookie(url);
	}
}
