/*
 * On each call, tells whether the page's downloaded lesson list is currently empty.
 */
package com.baidu.media

class IsListEmptySupplier(private val page: OfflineDownloadedLessonListPage) : () -> Any? {
    override fun invoke(): Any? {
        return page.downloadedLessons.isEmpty()
    }
}
