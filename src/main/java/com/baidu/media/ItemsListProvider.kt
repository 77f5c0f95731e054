/*
 * Supplies the list directive with its items by calling the page's fetchLessonItemDataList on each
 * invocation.
 */
package com.baidu.media

import com.tencent.kuikly.core.reactive.collection.ObservableList

internal class ItemsListProvider(private val page: OfflineLessonListPage) : () -> ObservableList<ItemState> {
    override fun invoke(): ObservableList<ItemState> = page.fetchLessonItemDataList()
}
