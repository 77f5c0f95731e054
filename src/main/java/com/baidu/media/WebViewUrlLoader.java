package com.baidu.media;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a RenderConfig into the web view: the URL when one is set, otherwise inline HTML. With
 * neither, nothing is loaded.
 */
public class WebViewUrlLoader extends WebViewLoadStrategy {


    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void loadContent(RenderConfig param, CacheHybridWebView webView) {
        // If a patch is registered for this method, PatchProxy runs it and the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{param, webView}, this, changeQuickRedirect, false, 3513, new Class[]{RenderConfig.class, CacheHybridWebView.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(param.url)) {
                // A URL with no host is treated as relative and is resolved by AppContext2 first.
                if (Uri.parse(param.url).getHost() == null) {
                    param.url = AppContext2.getWebViewUrl(param.url);
                }
                // Method 1 posts postData and returns early, so it gets neither the extra params
                // nor the Referer header.
                if (param.method == 1) {
                    String url = H5UrlUtil.processUrl(param.url);
                    param.url = url;
                    webView.postUrl(url, param.postData.getBytes());
                    return;
                }
                String targetHost = Uri.parse(param.url).getHost();
                String h5Domain = Uri.parse(AppContext2.getHost()).getHost();
                // Only URLs whose host equals the getHost() host get the extra params.
                if (!TextUtils.isEmpty(targetHost) && !TextUtils.isEmpty(h5Domain) && targetHost.equals(h5Domain)) {
                    param.url = AppContext2.addParams(param.url);
                }
                Map<String, String> extraHeaders = new HashMap(1);
                param.url = H5UrlUtil.processUrl(param.url);
                String referer = "https://" + ArgHelper.INSTANCE.resolveHost("www.portal.example") + "/" + WebViewHelper.getPagePath();
                extraHeaders.put("Referer", referer);
                webView.loadUrl(param.url, extraHeaders);
            } else if (!TextUtils.isEmpty(param.htmlData)) {
                webView.loadDataWithBaseURL(WebViewUtils.getBaseUrl(), param.htmlData, "text/html", "utf-8", "");
            }
        } catch (Exception e) {
            // Any exception is only printed, and nothing is retried.
            e.printStackTrace();
        }

    }
}
