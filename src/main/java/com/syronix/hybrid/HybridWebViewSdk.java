package com.syronix.hybrid;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.WebResourceRequest;
import com.syronix.common.web.WebResourceResponse;

/**
 * Entry of the hybrid web view SDK: keeps the app's {@link IWebViewCommonDelegate} (set once at start) and asks
 * it for intercepted resources on behalf of the web views.
 */
public class HybridWebViewSdk {
    private static volatile IWebViewCommonDelegate delegate = new DefaultWebViewCommonDelegate();

    public static void init(IWebViewCommonDelegate commonDelegate) {
        delegate = commonDelegate != null ? commonDelegate : new DefaultWebViewCommonDelegate();
    }

    /** The delegate's response for the request, or null to go on loading it. */
    public static WebResourceResponse shouldInterceptRequest(HybridWebView view, WebResourceRequest request) {
        return delegate.shouldInterceptRequest(view, request);
    }

    /** The delegate's response for the url, or null to go on loading it. */
    public static WebResourceResponse shouldInterceptRequest(HybridWebView view, String url) {
        return delegate.shouldInterceptRequest(view, url);
    }
}
