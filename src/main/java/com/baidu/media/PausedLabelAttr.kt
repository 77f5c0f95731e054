/*
 * Styles the paused label like the failure hint, absolute at the top-right and on one line, but in
 * its own color with fixed paused text.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextAttr

/** 已暂停标签属性  */
object PausedLabelAttr   : (TextAttr) -> Unit {
    override fun invoke(selfAttr: TextAttr) {
        selfAttr.positionAbsolute()
        selfAttr.top(0f)
        selfAttr.right(0f)
        selfAttr.color(0xFF9DA0A3)
        selfAttr.fontSize(12f)
        // Uses 28 on Android and 27 elsewhere, the same as FailedRetryHintAttr, so both labels sit
        // at the same height.
        selfAttr.marginTop(if (selfAttr.pagerData.isAndroid) 28f else 27f)
        selfAttr.lines(1)
        selfAttr.text("已暂停")
    }
}
