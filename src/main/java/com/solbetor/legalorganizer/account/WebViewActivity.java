/*
 * Web page viewer that loads the URL from the url extra; the login and sign-up screens use it for
 * their description and terms pages. JavaScript is enabled, and the page is fitted to the screen
 * width with built-in zoom. Link handling goes through LocalWebViewClient.
 */
package com.solbetor.legalorganizer.account;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.solbetor.studiolegale.R;

public class WebViewActivity extends AppCompatActivity {
	
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);

		webView = (WebView) findViewById(R.id.webViewguida);
		

		webView.setWebViewClient(new LocalWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(true);
		
		//impostazioni zoom
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.loadUrl(getIntent().getStringExtra("url"));

	}
	
}
