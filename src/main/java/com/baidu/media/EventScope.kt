package com.baidu.media

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * Event holder of [OfflineDownloadView2]: the handler its row runs on a click, given the row's
 * status, lesson id and position (none until the page sets it through [onDownSelect]).
 */
class EventScope : ComposeEvent() {
    var onRowClick: ((Int, Long, Int) -> Unit)? = null

    fun onDownSelect(handler: (Int, Long, Int) -> Unit) {
        onRowClick = handler
    }
}
