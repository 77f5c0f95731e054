/*
 * Shapes an absolutely positioned dark grey badge, 26 wide and 16 high, as a row that vertically
 * centres its label.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

internal object BadgeDotAttr : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        // The top offset differs by platform.
        attr.top(if (attr.pagerData.isOhOs) 1.9f else if (attr.pagerData.isIOS) 2.3f else 2.8f)
        attr.height(16f)
        attr.width(26f)
        attr.backgroundColor(0xFF666666)
        attr.borderRadius(4f, 2f, 2f, 4f)
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }
}
