/*
 * Configures a list view by applying the shared list style and then rendering one cell per element
 * of the page's lesson list.
 */
package com.baidu.media

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.ListView

internal class ListBuilder(private val page: OfflineLessonListPage) : (ListView<*, *>) -> Unit {
    fun buildList(listView: ListView<*, *>) {
        listView.attr(ListStyleAttr)
        // The data provider and the cell renderer share the same page reference.
        listView.vforIndex(ItemsListProvider(page), ListItemRenderer(page))
    }

    override fun invoke(p1: ListView<*, *>) {
        buildList(p1)
    }
}
