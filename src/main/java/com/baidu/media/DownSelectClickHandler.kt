/*
 * Turns a list cell's down-select callback into a page-wide "downSelectItemClick" notification
 * carrying the state, lesson id and index.
 */
package com.baidu.media

import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class DownSelectClickHandler(private val page: OfflineLessonListPage) : (Int, Long, Int) -> Unit {
    fun postDownSelect(state: Int, lessonId: Long, index: Int) {
        val notify = page.acquireModule<NotifyModule>("KRNotifyModule")
        notify.postNotify("downSelectItemClick", JSONObject().apply {
            put("state", state)
            put("lessonId", lessonId)
            put("index", index)
        })
    }

    /**
     * Positional arguments map in order to state, lessonId and index.
     */
    override fun invoke(p1: Int, p2: Long, p3: Int) {
        postDownSelect(p1, p2, p3)
    }
}
