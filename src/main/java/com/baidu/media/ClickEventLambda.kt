/*
 * Hooks a click handler onto a div so that tapping it closes the given page.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivEvent

@Suppress("NOTHING_TO_INLINE")
internal class ClickEventLambda(private val page: OfflineDownloadPage) : LambdaBase<Unit>(1), (DivEvent) -> Unit {
    /**
     * Each call builds a fresh handler bound to the same page.
     */
    override fun invoke(event: DivEvent) { event.click(ClosePageClickLambda(page)) }
}
