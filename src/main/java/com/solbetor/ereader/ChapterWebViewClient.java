/*
 * Takes over link clicks inside a chapter page. It splits the link into page URL and anchor and
 * loads the page. When that load finishes, it loads the page again with the anchor appended so the
 * view jumps there. All state lives in the fragment's anchor, anchorLoaded and baseLoaded fields.
 */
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
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String pageUrl=url;
    		try{
            	fragment.anchor=url.substring(url.indexOf("#"),url.length());
                pageUrl=url.substring(0, url.indexOf("#"));
                Log.i("CHAPTER", fragment.anchor + " " + pageUrl);
                }
                catch(Exception e){
                	fragment.anchor="";
                	Log.i("CHAPTER","problem");
                }
            // as loadUrlAtAnchor does: the anchor is applied once the new page has finished loading
            fragment.anchorLoaded=false;
            fragment.baseLoaded=false;
		  fragment.getWebView().loadUrl(pageUrl);
		  return true;
    }
    @Override
    public void onPageFinished(WebView view, String url) {
            Log.i("Page Finish",fragment.anchor + " " + url);
            if(!fragment.baseLoaded){
            // A null anchor means no link was followed yet. The first finished page sets
            // baseLoaded, which stops further handling until a click resets it.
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
