package com.solbetor.legalorganizer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.solbetor.studiolegale.R;

import java.util.Timer;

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

		Timer timer = new Timer();
		// Loading waits 400 ms. A Timer task runs on its own thread, not the main one.
		timer.schedule(new WebLoadTask(this), 400);
	}
}
