/*
 * Declares fluent setters that attach layout-change, URL-load and page-status listeners to a
 * CacheHybridWebView, each returning the setter so calls can be chained.
 */
package com.baidu.media;

import android.view.View;

import com.syronix.widget.CacheHybridWebView;

public interface WebViewListenerSetter {
    WebViewListenerSetter addLayoutChangeListener(CacheHybridWebView webview, View.OnLayoutChangeListener layoutChangeListener);
    WebViewListenerSetter setScrollListener(CacheHybridWebView mWebView, CacheHybridWebView.UrlLoadListener listener);
    WebViewListenerSetter setClientListener(CacheHybridWebView mWebView, PageStatusListener listener);
}
