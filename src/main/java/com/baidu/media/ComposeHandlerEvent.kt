/*
 * Compose event carrying one optional no-argument callback, which stays null until setHandler
 * stores it.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ComposeEvent

class ComposeHandlerEvent : ComposeEvent() {

    private var handler: (() -> Unit)? = null

    fun setHandler(handler: () -> Unit) {
        this.handler = handler
    }

    fun getHandler(): (() -> Unit)? {
        return handler
    }

}
