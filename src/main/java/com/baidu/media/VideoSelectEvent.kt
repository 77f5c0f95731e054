/*
 * Holds two optional callbacks for a compose event: one taking a Boolean for selection and one
 * taking an Int for deletion. Either can be set by assigning the property directly or by calling
 * the function with the same name. That function first lets PatchProxy take over the call and
 * otherwise stores the lambda.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.kuikly.core.base.ComposeEvent

/**
 * Handlers are set through these functions or by assigning the properties (DeleteEventBuilder).
 */
class VideoSelectEvent : ComposeEvent() {
    var handlerSelect: ((Boolean) -> Unit)? = null
        set

    var handlerDelete: ((Int) -> Unit)? = null
        set

    fun handlerDelete(handlerDelete: (Int) -> Unit) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(handlerDelete), this, changeQuickRedirect, false, 45285,
                arrayOf<Class<*>>(Function1::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // This assigns the property rather than calling itself again: the function overload takes
        // a parameter, while this assignment goes through the property setter.
        this.handlerDelete = handlerDelete
    }

    fun handlerSelect(handlerSelect: (Boolean) -> Unit) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(handlerSelect), this, changeQuickRedirect, false, 45284,
                arrayOf<Class<*>>(Function1::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        this.handlerSelect = handlerSelect
    }

    companion object {
        /**
         * Shared by the PatchProxy checks in both setter functions; it starts as null and is
         * public, so code outside this class can assign it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
