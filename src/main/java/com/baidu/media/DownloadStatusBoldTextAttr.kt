/*
 * Styles a single-line, bold, 16-size text and fills it from the checkedIcon of the given
 * LoadingSelectView's state.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextAttr

class DownloadStatusBoldTextAttr(private val loadingSelect: LoadingSelectView) : (TextAttr) -> Unit {
    override fun invoke(selfAttr: TextAttr) {
        selfAttr.fontWeightBold()
        selfAttr.fontSize(16F)
        selfAttr.color(0xDE000000)
        selfAttr.lines(1)
        // The state is read when this block runs, not when the object is built.
        selfAttr.text(LoadingSelectView.attrOf(loadingSelect).state.checkedIcon)
    }
}
