/*
 * Supplies the page's downloading list, as an observable list, to the loop that builds one row per
 * item.
 */
package com.baidu.media

import com.tencent.kuikly.core.reactive.collection.ObservableList

class ItemsListSupplier(private val page: OfflineDownloadPage) : () -> ObservableList<OfflineItem> {
    override fun invoke(): ObservableList<OfflineItem> {
        return OfflineDownloadPage.getOfflineDownloadingListOf(page)
    }
}
