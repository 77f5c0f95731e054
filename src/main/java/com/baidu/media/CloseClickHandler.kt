/*
 * Creates a page-bound click callback that ignores its click parameters and calls the router
 * module's closePage.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.module.RouterModule

internal val CloseClickHandler: (OfflineLessonListPage) -> (ClickParams) -> Unit = { page ->
    {
        page.acquireModule<RouterModule>("KRRouterModule").closePage()
    }
}
