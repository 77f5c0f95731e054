/*
 * Fills a div with CloseButtonAttr styling, an image built by ImageViewBuilder, and a click
 * handler bound to the page.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Image

internal class ContentViewBuilder(private val page: OfflineLessonListPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(CloseButtonAttr)
        view.Image(ImageViewBuilder)
        // Each invocation creates a fresh ClickEventHandler, but every one of them wraps the same
        // page.
        view.event(ClickEventHandler(page))
    }
}
