package com.syronix.common.web;

import android.graphics.Bitmap;

/**
 * Page load callbacks of a WebView (engine-independent form of the platform's WebViewClient). The
 * default implementations do nothing; a render process that is gone is not handled by default.
 */
public class WebViewClient {

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /** True when the client handled the loss of the render process (the view must then be dropped). */
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return false;
    }
}
