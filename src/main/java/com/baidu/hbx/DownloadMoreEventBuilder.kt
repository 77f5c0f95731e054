/*
 * Binds a click on the load-more view to OpenLessonSelectAction for the page.
 */
package com.baidu.hbx

import com.baidu.media.LoadMoreEvent
import com.baidu.media.OfflineDownloadedLessonListPage

class DownloadMoreEventBuilder(
    private val page: OfflineDownloadedLessonListPage,
) : (LoadMoreEvent) -> Unit {
    override fun invoke(event: LoadMoreEvent) {
        // One action is built per builder call and reused for every click; the click argument is
        // ignored.
        val action = OpenLessonSelectAction(page)
        event.click { action() }
    }
}
