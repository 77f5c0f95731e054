/*
 * Renders one list element as an offline select-download cell tied to this page.
 */
package com.baidu.media

import com.tencent.kuikly.core.directives.LoopDirectivesView

internal class ListItemRenderer(private val page: OfflineLessonListPage) : (LoopDirectivesView<*>, Any, Int, Int) -> Unit {
    override fun invoke(p1: LoopDirectivesView<*>, p2: Any, p3: Int, p4: Int) {
        // Unchecked cast: elements come from ItemsListProvider as ItemState, and any other type
        // throws ClassCastException.
        val item = p2 as ItemState
        p1.OfflineAdapterSelectDownItem(OfflineSelectItemBuilder(item, page))
    }
}
