package com.baidu.media

import com.tencent.kuikly.core.base.ViewContainer

/**
 * Adds one select-download row (an OfflineDownloadView2) to this container; [init] then configures it.
 */
fun ViewContainer<*, *>.OfflineAdapterSelectDownItem(init: OfflineDownloadView2.() -> Unit) {
    addChild(OfflineDownloadView2(), init)
}
