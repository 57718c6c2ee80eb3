package com.solbetor.ereader;

import android.os.Bundle;

// Una pagina del lettore: mostra il capitolo indicato dall'url
public class WebViewerFragment extends BaseWebFragment {

	public static WebViewerFragment newInstance(String url) {
		WebViewerFragment f = new WebViewerFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		f.setArguments(args);
		return f;
	}

	@Override
	String getUrl() {
		return getArguments().getString("url");
	}

	// carica la pagina senza l'ancora; ChapterWebViewClient applica l'ancora a pagina caricata
	public void loadUrlAtAnchor(String url) {
		anchor = url.substring(url.indexOf("#"));
		anchorLoaded = false;
		baseLoaded = false;
		getWebView().loadUrl(url.substring(0, url.indexOf("#")));
	}
}
