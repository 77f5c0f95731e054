/*
 * Styles the back-arrow image as a 24 by 24 icon from the common assets, placed 12 down and 16 in
 * from the left.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr

@Suppress("NOTHING_TO_INLINE")
internal object BackImageAttrLambda : LambdaBase<Unit>(1), (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.marginTop(12.0F)
        attr.size(24.0F, 24.0F)
        attr.marginLeft(16.0F)
        attr.src(ImageUri.commonAssets("off_title_back.png"))
    }
}
