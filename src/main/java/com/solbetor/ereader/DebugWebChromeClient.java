/*
 * Sends page console messages to the Android log with their line number and source, and leaves
 * JavaScript alerts to the default WebChromeClient handling.
 */
package com.solbetor.ereader;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class DebugWebChromeClient extends WebChromeClient {
    final BaseWebFragment fragment;
 
    public DebugWebChromeClient(BaseWebFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
       Log.d("DebugWebChromeClient", message.lineNumber() + ": " + message.message() + " - " + message.sourceId());
       // Returning true marks the message as handled by this client.
       return true;
    }
    @Override
    public boolean onJsAlert(WebView view, String url, String message,final JsResult result)
    {
     return super.onJsAlert(view, url, message, result);
    }
}
