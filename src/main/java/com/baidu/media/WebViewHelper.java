package com.baidu.media;

import android.text.TextUtils;
import android.view.View;

import com.syronix.widget.CacheHybridWebView;

/**
 * Applies page switches to a hybrid web view: its cache strategy (the numbers of
 * BaseWebActivity.cacheStrategy) and the user agent a page asks for.
 */
public class WebViewHelper {

    private WebViewHelper() {
    }

    /** Cache strategy by number: 1 FORCE, 2 NO_CACHE, anything else NORMAL. */
    public static void setCacheMode(CacheHybridWebView webView, int mode) {
        if (webView == null) {
            return;
        }
        CacheConfig.CacheStrategy strategy;
        if (mode == 1) {
            strategy = CacheConfig.CacheStrategy.FORCE;
        } else if (mode == 2) {
            strategy = CacheConfig.CacheStrategy.NO_CACHE;
        } else {
            strategy = CacheConfig.CacheStrategy.NORMAL;
        }
        webView.setCacheStrategy(strategy);
    }

    /**
     * Adds the page's user agent to the engine's own one (kept in front so the app's tokens stay);
     * an empty value leaves the user agent as it is.
     */
    public static void applyConfig(CacheHybridWebView webView, String userAgent) {
        if (webView == null || TextUtils.isEmpty(userAgent)) {
            return;
        }
        View engine = webView.getView();
        if (!(engine instanceof android.webkit.WebView)) {
            return;
        }
        android.webkit.WebSettings settings = ((android.webkit.WebView) engine).getSettings();
        String current = settings.getUserAgentString();
        if (current == null || current.isEmpty()) {
            settings.setUserAgentString(userAgent);
        } else if (!current.contains(userAgent)) {
            settings.setUserAgentString(current + " " + userAgent);
        }
    }
}
