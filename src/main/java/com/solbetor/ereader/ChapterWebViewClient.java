package com.solbetor.ereader;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ChapterWebViewClient extends WebViewClient {
    final BaseWebFragment fragment;
    ChapterWebViewClient(BaseWebFragment fragment) {
            this.fragment = fragment;
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String u) {
            String s0=u;
    		try{
            	fragment.anchor=u.substring(u.indexOf("#"),u.length());
                s0=u.substring(0, u.indexOf("#"));
                Log.i("CHAPTER", fragment.anchor + " " + s0);
                }
                catch(Exception e){
                	fragment.anchor="";
                	Log.i("CHAPTER","problem");
                }
            // as loadUrl2 does: the anchor is applied once the new page has finished loading
            fragment.anchorLoaded=false;
            fragment.baseLoaded=false;
		  fragment.getWebView().loadUrl(s0);
		  return true;
    }
    @Override
    public void onPageFinished(WebView view, String url) {
            Log.i("Page Finish",fragment.anchor + " " + url);
            if(!fragment.baseLoaded){
            if(fragment.anchor==null){
            	fragment.baseLoaded=true;
          	}
            else if(!fragment.anchor.equalsIgnoreCase("") && !fragment.anchorLoaded){
            	fragment.getWebView().loadUrl(url + fragment.anchor);
            	fragment.anchorLoaded=true;
            }
            else{
            	fragment.anchorLoaded=false;
            }
            } 
    }
}
