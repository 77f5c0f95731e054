/*
 * Holds two optional no-argument callbacks on a ComposeEvent. Each setter replaces the previous
 * callback, and each getter returns null until its setter is called.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ComposeEvent

class ComposeTouchHandlers : ComposeEvent() {
    private var handlerDown: (()->Unit)? = null
    fun setHandlerDown(handlerDown: ()->Unit) {
        this.handlerDown = handlerDown
    }
     
    fun getHandlerDown(): (() -> Unit)? {
        return this.handlerDown
    }

    private var handlerCheck: (()->Unit)? = null
    fun setHandlerCheck(handlerCheck: ()->Unit) {
        this.handlerCheck = handlerCheck
    }
     
    fun getHandlerCheck(): (() -> Unit)? {
        return this.handlerCheck
    }
}
