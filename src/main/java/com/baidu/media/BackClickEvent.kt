/*
 * Registers a click handler that closes the current page through CloseRouterHandler.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivEvent

internal class BackClickEvent(
    private val page: OfflineCoursePage,
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(CloseRouterHandler(page))
    }
}
