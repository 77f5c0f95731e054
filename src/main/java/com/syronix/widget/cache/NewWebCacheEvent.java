/*
 * Serves WebView requests from local caches: shouldInterceptRequest stores the passed config in a
 * field and hands the URL to interceptRequest, which reads it. Lookup runs in order: global cache
 * switch, a generated favicon, the config's origin URL, the disk cache entry, then a snapshot. The
 * first hit is wrapped as a cross-domain response tagged with its source, and null means the
 * request is not intercepted. Each method first asks the Robust PatchProxy whether a patch
 * replaces it.
 */
package com.syronix.widget.cache;

import android.text.TextUtils;

import com.baidu.media.CacheConfig;
import com.baidu.media.CacheExtensionConfig;
import com.baidu.media.FileCache;
import com.baidu.media.HybridManager;
import com.baidu.media.UrlUtils5;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebResourceRequest;
import com.syronix.common.web.WebResourceResponse;
import com.syronix.common.web.WebView;
import com.syronix.hybrid.interceptor.ExtendedWebResourceInterceptorUtil;
import com.syronix.router.SnapshotResult;

import java.io.InputStream;

public class NewWebCacheEvent {
    /**
     * Shared by all three PatchProxy.proxy calls in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private CacheExtensionConfig mCacheExtensionConfig;
    private static final String TAG = "NewCacheEvent";

    public interface IHybridHitCacheCallback{
        void hitCacheUrl(String url);
        void notHitCacheUrl(String url);
    }

    private WebResourceResponse interceptRequest(WebView webView, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView,url},this,changeQuickRedirect,false,44252,new Class[]{WebView.class, String.class},WebResourceResponse.class);
        // If a patch handles this method, its result is returned and nothing below runs.
        if(proxyResult.isSupported){
            return (WebResourceResponse) proxyResult.result;
        }
        if (HybridManager.getInstance().getConfig().isCacheDisabled()) {
            return null;
        }

        String path = UrlUtils5.getPath2(url);
        boolean isFavicon = path.endsWith("favicon.ico");
        // Checked before the origin URL, so favicons are answered even when the config maps no
        // origin.
        if (isFavicon) {
            return WebResourceResponseUtils.createFaviconResponse(webView.getContext());
        }

        String originUrl = this.mCacheExtensionConfig.getOriginUrl(url);
        if (TextUtils.isEmpty(originUrl)) {
            return null;
        }
        // Drops one leading slash: "/js/app.js" becomes "js/app.js", while "/" alone is kept.
        if(path.startsWith("/") && path.length() > 1) {
            path = path.substring(1);
        }

        //从老缓存中找
        WebResourceResponse response = getFromOldCache(path, originUrl);
        if (response != null) {
            return response;
        }

        SnapshotResult snapshotResult = CacheConfig.getInstance().getSnapshot(path);
        InputStream is = null;
        // Stays empty when there is no snapshot, but then is stays null and nothing is returned.
        String from = "";
        if (snapshotResult != null) {
            is = snapshotResult.getInputStream();
            from = snapshotResult.getSource().getFrom();
        }

        if (is != null) {
            return ExtendedWebResourceInterceptorUtil.INSTANCE.createCrossDomainWebResourceResponse(originUrl, is, from);
        } else {
            return null;
        }
    }

    WebResourceResponse getFromOldCache(String path, String originUrl) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path,originUrl},this,changeQuickRedirect,false,44253,new Class[]{String.class, String.class},WebResourceResponse.class);
        if(proxyResult.isSupported){
            return (WebResourceResponse) proxyResult.result;
        }
        // The entry is looked up by relative path and origin URL with "utf-8" as the encoding
        // argument; only entries hasValidEntry accepts are served, tagged "diskLru".
        FileCache.Entry entry = CacheConfig.getInstance().getDiskCacheEntry(path, originUrl, "utf-8");
        if (CacheConfig.getInstance().hasValidEntry(entry)) {
            return ExtendedWebResourceInterceptorUtil.INSTANCE.createCrossDomainWebResourceResponse(originUrl, CacheConfig.getStream(entry), "diskLru");
        }
        return null;
    }

    public WebResourceResponse shouldInterceptRequest(WebView webView,
                                                      WebResourceRequest request, CacheExtensionConfig mCacheExtensionConfig) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView,request,mCacheExtensionConfig},this,changeQuickRedirect,false,44251,new Class[]{WebView.class, WebResourceRequest.class, CacheExtensionConfig.class},WebResourceResponse.class);
        if(proxyResult.isSupported){
            return (WebResourceResponse) proxyResult.result;
        }
        // Overwrites the field on every call; interceptRequest reads it to get the origin URL.
        this.mCacheExtensionConfig=mCacheExtensionConfig;
        return interceptRequest(webView, request.getUrl().toString());
    }
}
