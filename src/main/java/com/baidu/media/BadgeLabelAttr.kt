/*
 * Sets the badge label to the section title reached through the scope, in 10pt white, padded by
 * one space each side.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr

internal class BadgeLabelAttr(
    private val scope: OfflineItemScope
) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        attr.fontSize(10f)
        attr.color(Color.WHITE)
        attr.text(" ${scope.attr.section.title} ")
    }
}
