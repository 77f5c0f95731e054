/*
 * Builds a HeaderAttr-styled bar that holds two children: a page-bound content view, then a
 * TitleRowView.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class TitleBarViewBuilder(private val page: OfflineLessonListPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(HeaderAttr)
        view.View(ContentViewBuilder(page))
        // This child is added after the content view, so it comes second in the bar.
        view.View(TitleRowView)
    }
}
