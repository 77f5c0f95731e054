package com.baidu.media

import com.tencent.kuikly.core.base.ViewContainer

/**
 * 向 ViewContainer 添加一个 OfflineDownloadView 子视图，并通过 [init] 对其进行配置。
 */
fun ViewContainer<*, *>.addChild(init: OfflineDownloadView.() -> Unit) {
    // This delegates to the container's own addChild, passing the new view and init.
    addChild(OfflineDownloadView(), init)
}
