/*
 * Extension on a Kuikly ViewContainer that passes a new ViewBuilder and init to addChild, unless
 * the patch proxy reports the call supported.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.kuikly.core.base.ViewContainer

private var changeQuickRedirect: ChangeQuickRedirect? = null

fun ViewContainer<*, *>.addInitializedChild(init: ViewBuilder.() -> Unit) {

	if (PatchProxy.proxy(arrayOf<Any?>(this, init), null, changeQuickRedirect, true, 44494,
	        arrayOf<Class<*>>(ViewContainer::class.java, Function1::class.java), Void.TYPE).isSupported) {
	    return
	}
	addChild(ViewBuilder(), init)
}
