package com.syronix.hybrid;

import android.content.Context;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.RenderProcessGoneDetail;
import com.syronix.common.web.WebResourceRequest;
import com.syronix.common.web.WebResourceResponse;
import com.syronix.common.web.WebView;

/**
 * App-wide delegate of the hybrid web views (set with {@link HybridWebViewSdk#init}): resource interception,
 * downloads, file choosers, custom url schemes, HTTP errors, render process loss and web view counting.
 */
public interface IWebViewCommonDelegate {
    void onWebDownloadStart(HybridWebView webView, String url, String userAgent, String contentDisposition,
                            String mimeType, long contentLength);

    /** True when the delegate showed a file chooser for the accepted types. */
    boolean showWebChooseDialog(HybridWebView webView, String[] acceptType);

    void onLoadResource(WebView view, String url);

    /** A response for the request, or null to load it normally. */
    WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);

    /** A response for the url, or null to load it normally. */
    WebResourceResponse shouldInterceptRequest(HybridWebView view, String url);

    void notifyWebViewNumChangeOnMemory(HybridWebView webView, int webViewNum, boolean isAttach);

    void notifyWebViewNumChangeOnAttachedWindow(HybridWebView webView, int webViewNum, boolean isAttach);

    /** True when the delegate handled a url that is not http(s). */
    boolean shouldOverrideCustomUrlLoading(String url, Context context, HybridWebView.HybridWebViewClient client,
                                           HybridWebView view);

    void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

    /** True when the delegate handled the loss of the render process. */
    boolean handleRenderProcessGone(WebView view, RenderProcessGoneDetail detail);
}
