/*
 * Hands the page's downloadedLessons observable list to the loop directive as its data source each
 * time it is invoked.
 */
package com.baidu.media

import com.tencent.kuikly.core.reactive.collection.ObservableList

class ListDataSupplier(private val page: OfflineDownloadedLessonListPage) : () -> ObservableList<OfflineItem> {
    private fun fetchItems(): ObservableList<OfflineItem> = page.downloadedLessons

    override fun invoke(): ObservableList<OfflineItem> {
        return fetchItems()
    }
}
