package com.baidu.media

import com.syronix.widget.CacheHybridWebView

/**
 * A screen that shows a cache hybrid page and hands out its web view, so native code can send the
 * page an event (null while the page is not there).
 */
interface CacheWebViewProvider {
    fun getWebView(): CacheHybridWebView?
}
