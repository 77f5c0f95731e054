/*
 * Supplies the page's current isBottomSpaceViewShown flag to a vif condition.
 */
package com.baidu.media

class ShowOfflineSupplier(private val page: OfflineDownloadedLessonListPage) : () -> Any? {
    override fun invoke(): Any? {
        return page.isBottomSpaceViewShown
    }
}
