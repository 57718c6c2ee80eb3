/*
 * Shows the bundled help page studiolegale_guida.html from the app assets in a WebView, with an Up
 * arrow in the action bar.
 */
package com.solbetor.legalorganizer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.solbetor.studiolegale.R;

public class Guida extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.webview);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		final WebView web = (WebView) findViewById(R.id.webViewguida);
		web.loadUrl("file:///android_asset/studiolegale_guida.html");

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

}
