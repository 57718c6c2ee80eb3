package com.solbetor.legalorganizer;

import java.util.TimerTask;

/**
 * When it runs (posted with a delay), loads activity.url into the activity's WebView. The url is
 * read at run time, so later changes to it are used.
 */
class WebLoadTask extends TimerTask {
	
	final WebActivity activity;
	
	WebLoadTask(WebActivity activity) {
		
		super();
		this.activity = activity;
	}

	@Override
	public void run() {

		activity.webView.loadUrl(activity.url);
	}

}
