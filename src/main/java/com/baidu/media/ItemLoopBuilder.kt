/*
 * Runs once per element of an indexed loop, turning each element into one selectable row bound to
 * the page.
 */
package com.baidu.media

import com.tencent.kuikly.core.directives.LoopDirectivesView

class ItemLoopBuilder(private val page: OfflineDownloadPage) : (LoopDirectivesView<*>, Any, Int, Int) -> Unit {
    override fun invoke(view: LoopDirectivesView<*>, element: Any, index: Int, count: Int) {
        // The loop hands elements over as Any, so this cast relies on the source list holding only
        // OfflineItem values.
        val item = element as OfflineItem
        view.addView(AdapterItemBuilder(item, page))
    }
}
