/*
 * Builds the centered overlay: it applies CenteredOverlayAttr, then adds one text child configured
 * by TitleTextBuilder.
 */
package com.baidu.hbx

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text

object CenteredOverlayBuilder : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(CenteredOverlayAttr)
        view.Text(TitleTextBuilder)
    }
}
