/*
 * Connects the bottom selection bar's two callbacks to page-wide notifications posted through the
 * notify module. Select-all posts "offlineCourseAllClick" with a numeric flag. Delete gathers the
 * timestamps of the page's enabled items and posts them under "offlinePageDelete". Handlers exist
 * only after bindBottomSelect has been called with the bar.
 */
package com.baidu.media

import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class OfflineBottomSelect(private val page: OfflineCoursePage) {
    fun bindBottomSelect(ie: BottomSelectView) {
        ie.event {
            setHandlerSelect { isAll: Boolean ->
                val nsm = page.acquireModule<NotifyModule>("KRNotifyModule")
                val arr = JSONObject()
                // True maps to 1 and false to 2, so receivers test for these two numbers rather
                // than for a boolean.
                arr.put("offlineAllClickParams", if (isAll) 1 else 2)
                nsm.postNotify("offlineCourseAllClick", arr)
            }
            setHandlerDelete { count: Int ->
                val deleteItem =
                    OfflineCoursePage.getOfflineCourseModelDataList2(page).filter { item -> item.isEnabled }
                val arr = JSONArray()
                deleteItem.forEach { item ->
                    arr.put(item.timestamp)
                }
                val nsm = page.acquireModule<NotifyModule>("KRNotifyModule")
                val deleteParam = JSONObject()
                // The timestamp array is sent as its string form, not as a nested array, so
                // receivers must parse it.
                deleteParam.put("offlinePageDeleteParams", arr.toString())
                nsm.postNotify("offlinePageDelete", deleteParam)
            }


        }
    }

}
