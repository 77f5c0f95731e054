package com.baidu.media

import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * Recounts from scratch on every call, so repeated toggles never drift the count.
 */
class SelectCountNotifier(private val page: OfflineDownloadedLessonListPage) : () -> Unit {
    private fun countSelected() {
        var selectCount = 0
        for (downloadedLesson in page.downloadedLessons) {
            if (downloadedLesson.isSelected) {
                selectCount++
                BridgeMessenger.instance.sendToCurrentPage("tag5 loaded hasSelected = ${downloadedLesson.selectedState}")
            }
        }
        val notifyModule = page.acquireModule<NotifyModule>("KRNotifyModule")
        val json = JSONObject().apply {
            put("selectCount", selectCount)
            // An empty list gives 0 == 0, so hasSelectAll is true.
            put("hasSelectAll", selectCount == page.downloadedLessons.size)
        }
        notifyModule.postNotify("notifyBottomOfflineLoaded", json)
    }

    override fun invoke() {
        countSelected()
    }
}
