/*
 * Handles the check action: iOS only posts a notification; other platforms open the offline course
 * page.
 */
package com.baidu.media

import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal fun OfflineLessonListPage.openCourse() {
    // iOS 只发送查看下载通知，不跳转页面
    if (pageData.isIOS) {
        acquireModule<NotifyModule>("KRNotifyModule")
            .postNotify("lookDownLoad", JSONObject())
        return
    }
    // With showDivider true, the page closes and eventSelectCloseOtherPage is posted before
    // opening.
    if (LessonSelectState.instance.showDivider) {
        acquireModule<RouterModule>("KRRouterModule").closePage()
        acquireModule<NotifyModule>("KRNotifyModule").postNotify(
            "eventSelectCloseOtherPage",
            JSONObject().apply { Logger.sendToCurrentPage("tag5 发送删除其余三个界面通知") },
        )
    }
    // Runs on every non-iOS path, divider branch or not.
    acquireModule<RouterModule>("KRRouterModule").openPage("KmpOfflineCourse", JSONObject())
}
