/*
 * Fills a condition view with the offline bottom selection bar and connects its two handlers to
 * host notifications through the page's notify module. Toggling select-all posts
 * offlineLoadedAllClick with a numeric flag. Delete collects the page's currently selected
 * downloaded lessons, serialises them into a JSON array and posts it as loadedPageDelete.
 */
package com.baidu.media

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class ElseBranchBuilder(private val page: OfflineDownloadedLessonListPage) : Function1<ConditionView, Unit> {
    override fun invoke(view: ConditionView) {
        view.OfflineBottomSelect {
            event {
                setHandlerSelect { hasSelectAll ->
                    Logger.sendToCurrentPage("tag5 hasSelectAll= ${hasSelectAll}")
                    page.acquireModule<NotifyModule>("KRNotifyModule").postNotify(
                        "offlineLoadedAllClick",
                        JSONObject().apply {
                            // The flag is 1 when everything is selected and 2 otherwise, not a
                            // boolean.
                            put("offlineAllClickParams", if (hasSelectAll) 1 else 2)
                        }
                    )
                }
                setHandlerDelete {
                    // Filtering runs at click time, so the payload matches the selections as they
                    // stand when delete is pressed; with nothing selected an empty array is still
                    // posted.
                    val selectedItems: List<OfflineItem> = page.getDownloadedLessons().filter { it.isSelected() }
                    val selectedItemsArray = JSONArray()
                    selectedItems.forEach { contentModel ->
                        selectedItemsArray.put(contentModel.toJson())
                    }
                    page.acquireModule<NotifyModule>("KRNotifyModule").postNotify(
                        "loadedPageDelete",
                        JSONObject().apply {
                            // The array goes out as JSON text, so receivers must parse the string
                            // themselves.
                            put("loadedPageDeleteParams", selectedItemsArray.toString())
                        }
                    )
                }
            }
        }
    }
}
