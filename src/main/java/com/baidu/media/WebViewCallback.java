/*
 * Single-method callback that receives a web activity together with its CacheHybridWebView.
 */
package com.baidu.media;

import com.syronix.widget.CacheHybridWebView;

public interface WebViewCallback {
    void onWebViewReady(BaseWebActivity baseWebActivity, CacheHybridWebView cacheHybridWebView);
}
