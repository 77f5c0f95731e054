/*
 * Makes a click on the back button run CloseBackAction, which closes the current page through the
 * router.
 */
package com.baidu.hbx

import com.baidu.media.OfflineDownloadedLessonListPage
import com.tencent.kuikly.core.views.DivEvent

class BackButtonEventBuilder(
    private val page: OfflineDownloadedLessonListPage,
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(CloseBackAction(page))
    }
}
