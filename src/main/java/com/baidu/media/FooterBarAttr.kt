/*
 * Pins a gray bar across the full width of the bottom of its parent, with a platform-dependent
 * height.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

internal object FooterBarAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.bottom(0F)
        attr.left(0F)
        attr.right(0F)
        // On Android the height is 26; on every other platform pagerData reports, it is 43.
        attr.height(if (attr.pagerData.isAndroid) 26F else 43F)
        attr.paddingTop(4F)
        attr.backgroundColor(0xFFEDEFF0L)
    }
}
