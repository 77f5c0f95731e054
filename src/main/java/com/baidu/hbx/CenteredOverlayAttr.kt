/*
 * Makes an absolutely positioned box that spans the full height and centers its content. Each side
 * is inset by 100 plus 70 of padding, so the content is 340 narrower than the parent.
 */
package com.baidu.hbx

import com.tencent.kuikly.core.views.DivAttr

object CenteredOverlayAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.left(100f)
        attr.right(100f)
        attr.top(0f)
        attr.bottom(0f)
        attr.paddingLeft(70f)
        attr.paddingRight(70f)
        attr.allCenter()
    }
}
