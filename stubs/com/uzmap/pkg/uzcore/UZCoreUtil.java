/* Stand-in for the APICloud engine (not served): cookies, in CookieManager. */
package com.uzmap.pkg.uzcore;

import android.webkit.CookieManager;

public class UZCoreUtil {

	/** Takes "a=1; b=2", as getCookie gives. */
	public static void setCookie(String url, String cookie) {
		for (String pair : cookie.split(";")) {
			CookieManager.getInstance().setCookie(url, pair.trim());
		}
	}

	public static String getCookie(String url) {
		return CookieManager.getInstance().getCookie(url);
	}
}
