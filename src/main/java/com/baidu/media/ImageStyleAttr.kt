/*
 * Sets a 24 by 24 image from the common asset off_title_back.png, placed 12 from the top and 16
 * from the left.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr

internal object ImageStyleAttr : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        attr.marginTop(12F)
        attr.size(24F, 24F)
        attr.marginLeft(16F)
        attr.src(ImageUri.commonAssets("off_title_back.png"))
    }
}
