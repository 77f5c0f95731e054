/*
 * Builds the back-arrow image view by applying BackImageAttrLambda's size, margins and source.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.ImageView

@Suppress("NOTHING_TO_INLINE")
internal object ImageLambda : LambdaBase<Unit>(1), (ImageView) -> Unit {
    override fun invoke(view: ImageView) { view.attr(BackImageAttrLambda) }
}
