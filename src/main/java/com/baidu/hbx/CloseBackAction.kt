/*
 * Click handler that closes the current page, using the router module looked up on the given page.
 */
package com.baidu.hbx

import com.baidu.media.OfflineDownloadedLessonListPage
import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.module.RouterModule

class CloseBackAction(
    private val page: OfflineDownloadedLessonListPage,
) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        // The cast throws if the lookup returns null or a module that is not a RouterModule.
        val router = page.acquireModule("KRRouterModule") as RouterModule
        router.closePage()
    }
}
