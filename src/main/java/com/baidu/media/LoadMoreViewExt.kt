/*
 * Adds a new LoadMoreView as a child of any ViewContainer and configures it with the caller's init
 * block. If PatchProxy reports the call as supported, it returns early and adds nothing.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.kuikly.core.base.ViewContainer

private var changeQuickRedirect: ChangeQuickRedirect? = null

fun ViewContainer<*, *>.addLoadMoreView(init: LoadMoreView.() -> Unit) {
    if (PatchProxy.proxy(
            arrayOf<Any?>(this, init),
            null,
            changeQuickRedirect,
            true,
            45394,
            arrayOf<Class<*>>(ViewContainer::class.java, Function1::class.java),
            Void.TYPE
        ).isSupported
    ) {
        return
    }
    addChild(LoadMoreView(), init)
}
