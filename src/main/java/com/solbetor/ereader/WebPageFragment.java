/*
 * Fragment whose entire view is a WebView built in onCreateView; getWebView returns null until
 * that view exists.
 */
package com.solbetor.ereader;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

// Il fragment e' una WebView a tutta pagina
public class WebPageFragment extends Fragment {

	private WebView webView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A new WebView is created each time the view is rebuilt, so an earlier page is not
		// carried over.
		webView = new WebView(getActivity());
		return webView;
	}

	public WebView getWebView() {
		return webView;
	}
}
