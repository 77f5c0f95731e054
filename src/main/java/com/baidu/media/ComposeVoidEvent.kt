/*
 * Stores a no-argument callback for an event; the handler can only be set through onEvent, which a
 * registered patch may intercept.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.kuikly.core.base.ComposeEvent
import kotlin.jvm.functions.Function0

class ComposeVoidEvent : ComposeEvent() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var handler: (() -> Unit)? = null
        /**
         * The private setter forces registration through onEvent.
         */
        private set

    fun onEvent(handler: () -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any?>(handler), this, changeQuickRedirect, false, 45687, arrayOf<Class<*>>(Function0::class.java), Void.TYPE).isSupported) {
            return
        }
        // A later call replaces the previous handler, so only one is kept.
        this.handler = handler
    }
}
