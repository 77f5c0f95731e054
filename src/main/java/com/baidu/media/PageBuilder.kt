/*
 * Assembles the page from the shared scope by applying the container style, then adding a badge
 * container, subtitle text, the item section and the downloaded text, in that order.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

internal class PageBuilder(private val scope: OfflineItemScope): Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(ContainerStyle)
        p1.View(BadgeContainerView(scope))
        p1.Text(SubtitleBuilder(scope))
        p1.View(SectionBuilder(scope))
        p1.Text(DownloadedTextBuilder(scope))
    }
}
