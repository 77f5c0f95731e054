/*
 * Styles the failure hint as an absolutely positioned, single-line text pinned to the top-right
 * corner, showing a fixed retry prompt.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextAttr

/** 失败重试提示文本属性 */
object FailedRetryHintAttr  : (TextAttr) -> Unit {
    override fun invoke(selfAttr: TextAttr) {
        selfAttr.positionAbsolute()
        selfAttr.top(0f)
        selfAttr.right(0f)
        selfAttr.color(0xFFFF6647)
        selfAttr.fontSize(12f)
        // The top margin is 28 on Android and 27 on every other platform.
        selfAttr.marginTop(if (selfAttr.pagerData.isAndroid) 28f else 27f)
        selfAttr.lines(1)
        selfAttr.text("下载失败，点击重试")
    }
}
