/*
 * Styles the lesson list and binds it to the page's downloaded lessons through an indexed loop
 * directive.
 */
package com.baidu.media

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.ListView

class OfflineListBuilder(
    private val page: OfflineDownloadedLessonListPage
) : (ListView<*, *>) -> Unit {

    private fun buildList(list: ListView<*, *>) {
        list.attr(ListAttrConfigurer)
        val dataSupplier = ListDataSupplier(page)
        val itemRenderer = LoopItemRenderer(page)
        // Each entry of downloadedLessons yields one row, built by LoopItemRenderer.
        list.vforIndex(dataSupplier, itemRenderer)
    }

    override fun invoke(list: ListView<*, *>) {
        buildList(list)
    }
}
