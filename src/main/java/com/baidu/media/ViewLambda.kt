/*
 * Builds an overlay div that is inset from both sides and holds the centered "downloading" label.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text

@Suppress("NOTHING_TO_INLINE")
internal object ViewLambda : LambdaBase<Unit>(1), (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(AbsoluteFillAttrLambda)
        view.Text(TextLambda)
    }
}
