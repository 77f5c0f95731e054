/*
 * Pins a div 16 points from the right, stretched top to bottom, centering its children.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

val AbsoluteCenterAttr: (DivAttr) -> Unit = { attr ->
    attr.positionAbsolute()
    attr.right(16f)
    attr.top(0f)
    attr.bottom(0f)
    attr.justifyContentCenter()
    attr.alignItemsCenter()
}
