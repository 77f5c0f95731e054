/*
 * Pins an overlay to the left, right and bottom edges, its top 44 below the status bar, children
 * centered.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ComposeAttr

internal object OverlayAttr : (ComposeAttr) -> Unit {
    override fun invoke(attr: ComposeAttr) {
        attr.positionAbsolute()
        attr.right(0f)
        attr.left(0f)
        attr.top(attr.pagerData.statusBarHeight + 44)
        attr.bottom(0f)
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
