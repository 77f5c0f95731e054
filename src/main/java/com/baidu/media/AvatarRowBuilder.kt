/*
 * Builds one item's row: sets a left margin that depends on the section, then adds the item's
 * image and an info column as children.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.View

internal class AvatarRowBuilder(private val section: SectionModel,
                                private val item: ItemModel,
                                private val columnSection: SectionModel): Function1<DivView, Unit> {
    override fun invoke(p1: DivView) {
        p1.attr(ConditionalLeftMarginAttr(section))
        p1.Image(ContentImageBuilder(item))
        // SectionBuilder passes the same section as both section and columnSection.
        p1.View(InfoColumnView(item, columnSection))
    }
}
