/*
 * Builds a row of four texts in a fixed order: available label, free size, used label, used size.
 * Only the two size texts read from the page.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text

internal class SelectItemTextsBuilder(private val page: OfflineLessonListPage) : (DivView) -> Unit {
    fun buildTexts(str: DivView) {
        str.attr(RowLayoutAttr)
        str.Text(AvailableLabelBuilder)
        str.Text(FreeSizeTextBuilder(page))
        str.Text(UsedLabelBuilder)
        str.Text(UsedSizeTextBuilder(page))
    }

    override fun invoke(p1: DivView) {
        buildTexts(p1)
    }
}
