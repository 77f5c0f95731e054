/*
 * Closes the current page on click by asking the page's router module to close it.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.module.RouterModule

@Suppress("NOTHING_TO_INLINE")
internal class ClosePageClickLambda(private val page: OfflineDownloadPage) : LambdaBase<Unit>(1), (ClickParams) -> Unit {
    /**
     * The module is looked up by name, and the cast throws if the returned object is not a
     * RouterModule.
     */
    override fun invoke(params: ClickParams) { 
        (page.acquireModule("KRRouterModule") as RouterModule).closePage() 
    }
}
