/*
 * Styles a 10-size, translucent black label reading "已用：" (used), with three leading spaces for a
 * gap.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextAttr

internal object UsedLabelAttr : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.fontSize(10F)
        attr.text("   已用：")
        attr.color(0x3D000000L)
    }
}
