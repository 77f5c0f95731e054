/*
 * Lays children in a row, indented 20 when the section has any pending items and 0 when it has
 * none.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

internal class ConditionalLeftMarginAttr(
    private val section: SectionModel
) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.marginLeft(if (section.pendingItems.size > 0) 20f else 0f)
    }
}
