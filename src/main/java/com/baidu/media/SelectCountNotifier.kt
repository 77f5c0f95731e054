package com.baidu.media

import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 选中项计数的处理
 */
class SelectCountNotifier(private val page: OfflineDownloadPage) : () -> Unit {
    /**
     * Recounts the whole list on every selection change instead of tracking the change.
     */
    override fun invoke() {
        var count = 0
        OfflineDownloadPage.getOfflineDownloadingListOf(page).forEach {
            if (it.isSelected) {
                count += 1
                BridgeMessenger.instance.sendToCurrentPage("tag5 loading hasSelected = ${it.displayName}")
            }
        }
        val notifyModule: NotifyModule = page.acquireModule("KRNotifyModule")
        val jsonString = JSONObject()
        jsonString.put("selectCount", count)
        // With an empty list, count 0 equals size 0, so hasSelectAll is true.
        jsonString.put("hasSelectAll", OfflineDownloadPage.getOfflineDownloadingListOf(page).size == count)
        notifyModule.postNotify("notifyBottomOfflineLoading", jsonString)
    }
}
