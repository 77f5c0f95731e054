/*
 * Web-view client proxy for renderer crashes. When the renderer process is gone, it reports the
 * current page URL through UrlLogger, then leaves the return value of onRenderProcessGone to the
 * parent proxy.
 */
package com.baidu.media;

import android.webkit.RenderProcessGoneDetail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;
import com.syronix.common.web.WebViewClient;
import com.syronix.common.web.proxy.SystemWebViewClientProxy;

public class RenderGoneWebViewClient extends SystemWebViewClientProxy implements EmptyMarkerInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RenderGoneWebViewClient(WebView webView, WebViewClient webViewClient) {
        super(webView, webViewClient);
    }
    public void reportRenderGone(boolean isWebView, String url) {
        // Shared report step: this client instance is passed to UrlLogger together with the flag
        // and the URL.
        UrlLogger.reportUrl(this, isWebView, url);
    }
    @Override
    public boolean onRenderProcessGone(android.webkit.WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{webView, renderProcessGoneDetail}, this, changeQuickRedirect, false, 3559, new Class[]{android.webkit.WebView.class, RenderProcessGoneDetail.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // isWebView is passed as false here. A null WebView reports an empty URL instead of
        // failing on getUrl.
        reportRenderGone(false, webView != null ? webView.getUrl() : "");
        return super.onRenderProcessGone(webView, renderProcessGoneDetail);
    }
}
