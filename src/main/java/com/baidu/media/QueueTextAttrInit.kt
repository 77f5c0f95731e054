/*
 * Pins a grey, one-line, 12-size label with fixed text to the top right corner.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextAttr

object QueueTextAttrInit: Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.positionAbsolute()
        attr.top(0f)
        attr.right(0f)
        attr.color(0xFF9DA0A3)
        attr.fontSize(12f)
        // The top margin is 28 on Android and 27 on every other platform.
        attr.marginTop(if (attr.pagerData.isAndroid) 28f else 27f)
        attr.lines(1)
        attr.text("排队中")
    }
}
