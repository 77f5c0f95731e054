/*
 * Builds the footer bar container and nests the storage text row inside it, passing the same page
 * down.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class SelectItemViewBuilder(private val page: OfflineLessonListPage) : (DivView) -> Unit {
    fun buildItem(item: DivView) {
        item.attr(FooterBarAttr)
        item.View(SelectItemTextsBuilder(page))
    }

    override fun invoke(p1: DivView) {
        buildItem(p1)
    }
}
