/*
 * On call, opens the OfflineLessonSelectList page through the router module, passing this page's
 * courseId and two more values in a JSON object.
 */
package com.baidu.hbx

import com.baidu.media.LessonSelectState
import com.baidu.media.OfflineDownloadedLessonListPage
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class OpenLessonSelectAction(
    private val page: OfflineDownloadedLessonListPage,
) : () -> Unit {
    override fun invoke() {
        // The cast throws if the module is missing or is not a RouterModule.
        val router = page.acquireModule("KRRouterModule") as RouterModule
        router.openPage(
            "OfflineLessonSelectList",
            JSONObject().apply {
                put("courseId", page.courseId)
                put("downloadUrl", "")
                // The flag is read from the shared LessonSelectState instance when the action
                // runs, so it reflects the current showDivider value.
                put("isFromTabArrow", LessonSelectState.instance.showDivider)
            },
        )
    }

}
