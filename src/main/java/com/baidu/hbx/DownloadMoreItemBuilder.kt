/*
 * Attaches DownloadMoreEventBuilder to a load-more item, passing the page along so the click can
 * open lesson selection.
 */
package com.baidu.hbx

import com.baidu.media.LoadMoreView
import com.baidu.media.OfflineDownloadedLessonListPage

class DownloadMoreItemBuilder(
    private val page: OfflineDownloadedLessonListPage,
) : (LoadMoreView) -> Unit {
    override fun invoke(item: LoadMoreView) {
        item.event(DownloadMoreEventBuilder(page))
    }
}
