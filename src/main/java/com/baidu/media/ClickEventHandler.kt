/*
 * Gives a div a click listener that wraps the stored page in a new CloseClickHandler.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivEvent

internal class ClickEventHandler(private val page: OfflineLessonListPage) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(CloseClickHandler(page))
    }
}
