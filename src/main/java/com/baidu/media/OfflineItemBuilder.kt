/*
 * Configures one download row by setting its item model to the given OfflineItem and wiring its
 * events to the page.
 */
package com.baidu.media

class OfflineItemBuilder(
    private val item: OfflineItem,
    private val page: OfflineDownloadedLessonListPage
) : (DownloadListView) -> Unit {

    private fun buildItem(view: DownloadListView) {
        view.attr(ItemAttrSetter(item))
        view.event(ItemEventBinder(page))
    }

    override fun invoke(view: DownloadListView) {
        buildItem(view)
    }
}
