/*
 * Base for web page fragments that load one URL into their WebView. JavaScript, zoom and DOM
 * storage are turned on, a JsBridge is exposed to page scripts as "JInterface", and
 * ChapterWebViewClient handles link clicks. Subclasses give the URL through getUrl. The three
 * fields are read and written by ChapterWebViewClient while it follows in-page links.
 */
package com.solbetor.ereader;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseWebFragment extends WebPageFragment {
        /**
         * Anchor part of the last followed link, such as "#art5". It is null until a link is
         * followed and empty when the link had no "#".
         */
        String anchor = null;
        boolean anchorLoaded;
        boolean baseLoaded;
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // The instance survives configuration changes, but onCreateView still runs again
                // for the new view and loads getUrl into it.
                setRetainInstance(true);
        }
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        @SuppressLint("SetJavaScriptEnabled")
        public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
                View view= super.onCreateView(inflater, container, savedInstanceState);
                getWebView().getSettings().setJavaScriptEnabled(true);
                getWebView().setWebViewClient(new ChapterWebViewClient(this)); 
                getWebView().getSettings().setSupportZoom(true);
                getWebView().getSettings().setBuiltInZoomControls(true);
                getWebView().getSettings().setDomStorageEnabled(true);
                getWebView().setWebChromeClient(new DebugWebChromeClient(this));
                // Registered before loadUrl, since an interface added to a WebView is only seen by
                // pages loaded after the call.
                getWebView().addJavascriptInterface(new JsBridge(getActivity()),"JInterface");
                getWebView().loadUrl(getUrl());
                return view;
                
        }
        abstract String getUrl();
}
