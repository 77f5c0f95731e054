/*
 * Configures one list row by binding its item to the row's attributes and routing selection-count
 * events to the page.
 */
package com.baidu.media

class AdapterItemBuilder(private val item: OfflineItem, private val page: OfflineDownloadPage) : (LoadingSelectView) -> Unit {
    override fun invoke(selectView: LoadingSelectView) {
        selectView.attr(ItemAttrBuilder(item))
        selectView.event(SelectCountEventBuilder(page))
    }
}
