package com.solbetor.legalorganizer.account;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the pages that WebViewActivity opens inside its WebView.
 */
class LocalWebViewClient extends WebViewClient {
	final WebViewActivity activity;

	LocalWebViewClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
