/*
 * Supplies the do-nothing web view delegate that HybridWebViewSdk holds before init and falls back
 * to when init is given null. Void events are dropped, boolean hooks answer false, and both
 * interception methods return null, so each request goes through to the web view's normal loading.
 */
package com.syronix.hybrid;

import android.content.Context;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.RenderProcessGoneDetail;
import com.syronix.common.web.WebResourceRequest;
import com.syronix.common.web.WebResourceResponse;
import com.syronix.common.web.WebView;

/**
 * Delegate that leaves every web view event to the web view's own handling: nothing is intercepted or handled.
 * Subclasses override the events they handle.
 */
public class DefaultWebViewCommonDelegate implements IWebViewCommonDelegate {
    @Override
    public void onWebDownloadStart(HybridWebView webView, String url, String userAgent, String contentDisposition,
                                   String mimeType, long contentLength) {
    }

    @Override
    public boolean showWebChooseDialog(HybridWebView webView, String[] acceptType) {
        // False reports that no file chooser was shown, so this delegate leaves the choice
        // unanswered.
        return false;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(HybridWebView view, String url) {
        // Null here too, so a url passed through HybridWebViewSdk is never answered from this
        // delegate.
        return null;
    }

    @Override
    public void notifyWebViewNumChangeOnMemory(HybridWebView webView, int webViewNum, boolean isAttach) {
    }

    @Override
    public void notifyWebViewNumChangeOnAttachedWindow(HybridWebView webView, int webViewNum, boolean isAttach) {
    }

    @Override
    public boolean shouldOverrideCustomUrlLoading(String url, Context context, HybridWebView.HybridWebViewClient client,
                                                  HybridWebView view) {
        // False: the delegate leaves custom-scheme urls unhandled.
        return false;
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }

    @Override
    public boolean handleRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // False: the delegate does not handle the loss of the render process.
        return false;
    }
}
