/*
 * Styles the single-line "downloading" label: centered as text and within its parent, at 18
 * points, in translucent black.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextAttr

@Suppress("NOTHING_TO_INLINE")
internal object DownloadingTextAttrLambda : LambdaBase<Unit>(1), (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.textAlignCenter()
        attr.alignSelfCenter()
        attr.fontSize(18.0F)
        attr.lines(1)
        attr.color(0xDE000000)
        attr.text("下载中")
    }
}
