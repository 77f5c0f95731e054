/*
 * Sizes the header to full page width by 48, white with centered children, below the status bar;
 * when isOhOs, the margin is 0.7 of it, so 40 gives 28.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr

internal object HeaderAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.size(attr.pagerData.pageViewWidth, 48f)
        if (attr.pagerData.isOhOs) {
            attr.marginTop(attr.pagerData.statusBarHeight * 0.7f)
        } else {
            attr.marginTop(attr.pagerData.statusBarHeight)
        }
        attr.justifyContentCenter()
        attr.alignItemsCenter()
        attr.backgroundColor(Color.WHITE)
    }
}
