/*
 * Styles a white header bar that is the full page width and 48 high, with its children centered in
 * both directions.
 */
package com.baidu.hbx

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr

object HeaderBarAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.size(attr.pagerData.pageViewWidth, 48f)
        if (attr.pagerData.isOhOs) {
            // When isOhOs is true, the top margin is 70% of the status bar height (e.g. 40 becomes
            // 28); otherwise it is the full height.
            attr.marginTop(attr.pagerData.statusBarHeight * 0.7f)
        } else {
            attr.marginTop(attr.pagerData.statusBarHeight)
        }
        attr.justifyContentCenter()
        attr.alignItemsCenter()
        attr.backgroundColor(Color.WHITE)
    }
}
