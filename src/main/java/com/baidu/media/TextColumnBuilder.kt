/*
 * Fills a vertical column with two texts: the item's title first, then a subtitle taken from the
 * section.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text

internal class TextColumnBuilder(private val item: ItemModel,
                                 private val section: SectionModel): Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(ColumnLayoutAttr); p1.Text(TitleTextBuilder(item))
        p1.Text(SubtitleTextBuilder(section))
    }
}
