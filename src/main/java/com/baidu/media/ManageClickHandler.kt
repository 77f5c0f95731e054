/*
 * Handles clicks on the offline download page's manage button, acting only when the page reports
 * the button enabled. The button label is the mode state. From '管理' it enters management with all
 * items unselected, switches the label to '取消', hides the bottom spacer, and posts two
 * notifications: one to show the button, one reporting zero selected and no select-all. Any other
 * label is handed back to the page.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class ManageClickHandler(private val page: OfflineDownloadPage) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        if (page.checkManagerButtonEnable()) {
            // Only this label means management is not yet active.
            if (page.readManagerButtonText() == "管理") {
                // Enter management mode with no item selected
                for (index in 0 until page.getOfflineDownloadingListOf().size) {
                    val item = page.getOfflineDownloadingListOf()[index]
                    if (item.isSelected) {
                        item.isSelected = false
                        page.getOfflineDownloadingListOf()[index] = item
                    }
                }

                page.updateManagerButtonText("取消")
                page.updateBottomSpaceViewShow(false)

                page.acquireModule<NotifyModule>("KRNotifyModule").postNotify(
                    "managerLoadingClick",
                    JSONObject().apply { put("isShowButton", 1) }
                )
                page.acquireModule<NotifyModule>("KRNotifyModule").postNotify(
                    "notifyBottomOffline",
                    JSONObject().apply {
                        put("selectCount", 0)
                        put("hasSelectAll", false)
                    }
                )
            } else {
                // Leaving management is left entirely to the page.
                page.dispatchManagerLoadingClick()
            }
        } else
            Logger.instance.sendToCurrentPage("当前状态不可用22")
    }
}
