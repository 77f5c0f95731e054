/*
 * Fills one download cell by setting its item model from the given state, then wiring its
 * down-select event to the page.
 */
package com.baidu.media

internal class OfflineSelectItemBuilder(private val item: ItemState, private val page: OfflineLessonListPage) :
    (OfflineDownloadView2) -> Unit {
    fun buildItem(cell: OfflineDownloadView2) {
        cell.attr(SelectItemAttrSetter(item))
        cell.event(SelectItemEventBinder(page))
    }

    override fun invoke(p1: OfflineDownloadView2) {
        buildItem(p1)
    }
}
