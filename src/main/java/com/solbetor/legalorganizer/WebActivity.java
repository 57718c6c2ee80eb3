package com.solbetor.legalorganizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.solbetor.studiolegale.R;


public class WebActivity extends Activity {
	String url = null;
	WebView webView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent = getIntent();
		// url is null when the "codice_url" extra is absent.
		url = intent.getStringExtra("codice_url");
		setContentView(R.layout.webviewdialog);

		webView = (WebView) findViewById(R.id.webView1);

		// Loading waits 400 ms. The task runs on the main thread, as a WebView must be used there.
		webView.postDelayed(new WebLoadTask(this), 400);
	}
}
