/* Stand-in for the APICloud engine (not served): a WebView on the "startUrl" extra; its pages call the hooks. */
package com.uzmap.pkg.openapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ExternalActivity extends Activity {

	private WebViewProvider provider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		provider = new WebViewProvider(this);
		provider.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				ExternalActivity.this.onPageStarted(provider, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				ExternalActivity.this.onPageFinished(provider, url);
			}
		});
		provider.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				ExternalActivity.this.onReceivedTitle(provider, title);
			}
		});
		setContentView(provider);
		provider.loadUrl(getIntent().getStringExtra("startUrl"));
	}

	protected void onPageStarted(WebViewProvider provider, String url, Bitmap favicon) {
	}

	protected void onReceivedTitle(WebViewProvider provider, String title) {
	}

	protected void onPageFinished(WebViewProvider provider, String url) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && provider.canGoBack()) {
			provider.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
