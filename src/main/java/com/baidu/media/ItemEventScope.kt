/*
 * Event holder keeping the most recently registered handler; each register call replaces it.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ComposeEvent

internal class ItemEventScope : ComposeEvent() {
    var handler: (() -> Unit)? = null
        private set

    fun register(handler: () -> Unit) {
        this.handler = handler
    }
}
