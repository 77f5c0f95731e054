/*
 * Counts the selected entries on one of two pages and posts that count, with a flag for whether
 * everything is selected, through the notify module. A debug message is bridged for each selected
 * entry.
 */
package com.baidu.media

import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 选中项计数的处理
 * Serves either the downloading list (OfflineDownloadPage, posts notifyBottomOfflineLoading) or the
 * downloaded lesson list (OfflineDownloadedLessonListPage, posts notifyBottomOfflineLoaded).
 * Recounts the whole list on every selection change instead of tracking the change.
 */
class SelectCountNotifier private constructor(
    private val downloadPage: OfflineDownloadPage?,
    private val downloadedPage: OfflineDownloadedLessonListPage?
) : () -> Unit {

    /**
     * Each public constructor sets exactly one page, and the private primary constructor keeps
     * callers from setting both or neither. That is why invoke takes one branch per call.
     */
    constructor(page: OfflineDownloadPage) : this(page, null)

    constructor(page: OfflineDownloadedLessonListPage) : this(null, page)

    /**
     * Only the non-null page is counted. Both pages post the same payload keys, selectCount and
     * hasSelectAll, under different event names.
     */
    override fun invoke() {
        if (downloadPage != null) {
            countDownloading(downloadPage)
        } else if (downloadedPage != null) {
            countSelected(downloadedPage)
        }
    }

    private fun countDownloading(page: OfflineDownloadPage) {
        var count = 0
        OfflineDownloadPage.getOfflineDownloadingListOf(page).forEach {
            if (it.isSelected) {
                count += 1
                // Sends a debug message to the current page for each selected item, naming the
                // item.
                BridgeMessenger.instance.sendToCurrentPage("tag5 loading hasSelected = ${it.displayName}")
            }
        }
        // The notify module is looked up by the name KRNotifyModule on every call, not cached.
        val notifyModule: NotifyModule = page.acquireModule("KRNotifyModule")
        val jsonString = JSONObject()
        jsonString.put("selectCount", count)
        // Example: with three items and the first and third selected, count is 2 and hasSelectAll
        // is false. An empty list gives 0 == 0, so hasSelectAll is true.
        jsonString.put("hasSelectAll", OfflineDownloadPage.getOfflineDownloadingListOf(page).size == count)
        notifyModule.postNotify("notifyBottomOfflineLoading", jsonString)
    }

    private fun countSelected(page: OfflineDownloadedLessonListPage) {
        var selectCount = 0
        // Walks every downloaded lesson and counts those marked selected, bridging each one's
        // selected state as a debug message.
        for (downloadedLesson in page.downloadedLessons) {
            if (downloadedLesson.isSelected) {
                selectCount++
                BridgeMessenger.instance.sendToCurrentPage("tag5 loaded hasSelected = ${downloadedLesson.selectedState}")
            }
        }
        val notifyModule = page.acquireModule<NotifyModule>("KRNotifyModule")
        val json = JSONObject().apply {
            put("selectCount", selectCount)
            // The empty-list rule is the same here: no lessons gives 0 == 0, so hasSelectAll is
            // true.
            put("hasSelectAll", selectCount == page.downloadedLessons.size)
        }
        // The payload matches the downloading branch, and only the event name differs.
        notifyModule.postNotify("notifyBottomOfflineLoaded", json)
    }
}
