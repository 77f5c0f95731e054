/*
 * Handles the web-view-ready callback. It turns the activity's url into an absolute address, adds
 * parameters for the matching host, and loads it with a Referer header. Without a url it falls
 * back to inline HTML. The activity's url field is rewritten in place along the way. Any exception
 * is printed and swallowed.
 */
package com.baidu.media;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the page parameters into the web view once it is ready: the URL when one is set,
 * otherwise the inline HTML. With neither, nothing is loaded.
 */
public class WebViewUrlLoader implements WebViewCallback {


    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onWebViewReady(BaseWebActivity param, CacheHybridWebView webView) {
        // Returns early, skipping all loading, when the proxy result reports isSupported.
        if (PatchProxy.proxy(new Object[]{param, webView}, this, changeQuickRedirect, false, 3513, new Class[]{BaseWebActivity.class, CacheHybridWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param == null || webView == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(param.url)) {
                // A url with no host, such as a bare path, is expanded by getWebViewUrl before the
                // hosts are compared.
                if (Uri.parse(param.url).getHost() == null) {
                    param.url = AppContext2.getWebViewUrl(param.url);
                }
                String targetHost = Uri.parse(param.url).getHost();
                String h5Domain = Uri.parse(AppContext2.getHost()).getHost();
                // Only URLs whose host equals the getHost() host get the extra params.
                if (!TextUtils.isEmpty(targetHost) && !TextUtils.isEmpty(h5Domain) && targetHost.equals(h5Domain)) {
                    param.url = AppContext2.addParams(param.url);
                }
                Map<String, String> extraHeaders = new HashMap(1);
                // processUrl runs after the parameters are added, so it sees the final url.
                param.url = H5UrlUtil.processUrl(param.url);
                // The Referer host comes from resolveHost, not from the url being loaded.
                String referer = "https://" + ArgHelper.INSTANCE.resolveHost("www.portal.example") + "/";
                extraHeaders.put("Referer", referer);
                webView.loadUrl(param.url, extraHeaders);
            } else if (!TextUtils.isEmpty(param.inputHtml)) {
                // The empty last argument is the history URL passed to loadDataWithBaseURL.
                webView.loadDataWithBaseURL(WebViewUtils.getBaseUrl(), param.inputHtml, "text/html", "utf-8", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
