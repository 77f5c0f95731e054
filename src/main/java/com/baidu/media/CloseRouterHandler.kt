/*
 * On click, fetches the router module registered as KRRouterModule from the page and closes the
 * current page.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.module.RouterModule

internal class CloseRouterHandler(
    private val page: OfflineCoursePage,
) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        page.acquireModule<RouterModule>("KRRouterModule").closePage()
    }
}
