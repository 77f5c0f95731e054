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

    /** True when the client handles the url itself and the engine must not load it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /** A response for the resource, or null to let the engine load it. */
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    /** A response for the resource request, or null to let the engine load it. */
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    /** A load error of one resource request (the page itself or a sub-resource). */
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    }

    /** The server answered a resource request with an HTTP error status (400 and above). */
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }

    /** True when the client handled the loss of the render process (the view must then be dropped). */
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return false;
    }
}
