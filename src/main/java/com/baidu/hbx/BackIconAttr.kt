/*
 * Places a 24-point back icon loaded from common assets. It is inset 16 from the left and 12 from
 * the top.
 */
package com.baidu.hbx

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr

object BackIconAttr : (ImageAttr) -> Unit {
    override fun invoke(attr: ImageAttr) {
        // (48 − 24) / 2 = 12, so inside a 48-high parent this margin centers the icon vertically.
        attr.marginTop(12f)
        attr.size(24f, 24f)
        attr.marginLeft(16f)
        attr.src(ImageUri.commonAssets("off_title_back.png"))
    }
}
