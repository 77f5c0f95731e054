/*
 * Styles a text as a 10-size, translucent black label reading "可用空间：" (available space).
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextAttr

internal object AvailableLabelAttr : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.fontSize(10F)
        attr.text("可用空间：")
        attr.color(0x3D000000L)
    }
}
