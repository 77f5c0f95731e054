/*
 * Lays out one item as a horizontal row, with its avatar image first and then a text column
 * holding the title and the section subtitle.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.View

internal class ItemRowBuilder(private val item: ItemModel,
                              private val section: SectionModel): Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(RowLayoutAttr); p1.Image(AvatarImageBuilder(item))
        p1.View(TextColumnBuilder(item, section))
    }
}
