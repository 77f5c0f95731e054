/*
 * Builds the downloading list by applying the shared list attributes and then looping over the
 * page's downloading items. Each item becomes one selectable row through the item loop builder,
 * which hands every row the same page for its handlers.
 */
package com.baidu.media

import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.views.ListView

/**
 * List Element的build
 */
class ListViewBuilder(private val page: OfflineDownloadPage) : (ListView<*, *>) -> Unit {
    override fun invoke(listView: ListView<*, *>) {
        listView.attr(ListAttrBuilder.instance)
        // 按下载列表逐项创建下载中的条目
        val itemsSupplier = ItemsListSupplier(page)
        listView.vforIndex(itemsSupplier, ItemLoopBuilder(page))
    }
}
