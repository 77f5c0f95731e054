package com.baidu.media

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * Event holder of [LoadMoreView]: the action its row runs when clicked (none until the page sets it).
 */
class LoadMoreEvent : ComposeEvent() {
    var clickAction: (() -> Unit)? = null
}
