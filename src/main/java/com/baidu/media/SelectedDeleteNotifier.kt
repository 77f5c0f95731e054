/*
 * On delete, gathers the selected downloading items and serializes each one into a JSON array. The
 * array is posted, as a string, under loadingPageDelete.
 */
package com.baidu.media

import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 点击删除文件的回调事件
 */
class SelectedDeleteNotifier(private val page: OfflineDownloadPage) : (Int) -> Unit {
    override fun invoke(value: Int) {
        //选中的列表项目
        val selectedList = OfflineDownloadPage.getOfflineDownloadingListOf(page).filter {
            it.isSelected
        }
        val array = JSONArray()
        selectedList.forEach {
            array.put(it.toJson())
        }
        // The array travels as a JSON string inside the object, not as a nested array, so a
        // receiver must parse it again. With nothing selected, it is an empty array.
        val idsString = array.toString()
        val notifyModule: NotifyModule = page.acquireModule("KRNotifyModule")
        val jsonString = JSONObject()
        jsonString.put("loadingPageDeleteParams", idsString)
        // The debug message with the same string is bridged before the notify is posted.
        BridgeMessenger.instance.sendToCurrentPage("tag5 删除正在下载的id= ${idsString}")
        notifyModule.postNotify("loadingPageDelete", jsonString)
    }
}
