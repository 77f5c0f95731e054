/*
 * Gives the back-button container a fixed 48 by 48 box pinned to its parent's left edge.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

@Suppress("NOTHING_TO_INLINE")
internal object BackButtonAttrLambda : LambdaBase<Unit>(1), (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.size(48.0F, 48.0F)
        attr.absolutePosition(left = 0.0F)
    }
}
