/*
 * Styles a div as an absolutely positioned overlay that is inset 100 from the left and right,
 * spans the full height, and centers its content.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

@Suppress("NOTHING_TO_INLINE")
internal object AbsoluteFillAttrLambda : LambdaBase<Unit>(1), (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // Absolute positioning comes first so that the four offsets that follow place the div
        // against its parent.
        attr.positionAbsolute()
        attr.left(100.0f)
        attr.right(100.0f)
        attr.top(0.0f)
        attr.bottom(0.0f)
        attr.allCenter()
    }
}
