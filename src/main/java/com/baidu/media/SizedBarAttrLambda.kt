/*
 * Styles a full-width title bar that is 48 high, sits below the status bar and centers its
 * children on both axes.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

@Suppress("NOTHING_TO_INLINE")
internal object SizedBarAttrLambda : LambdaBase<Unit>(1), (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // The width comes from the pager data, so the bar always spans the current page width.
        attr.size(attr.pagerData.pageViewWidth, 48.0f)
        // 鸿蒙系统：状态栏高度 * 0.7；其他系统：状态栏高度
        if (attr.pagerData.isOhOs) {
            // For example, a status bar 40 high gives a top margin of 28.
            attr.marginTop(attr.pagerData.statusBarHeight * 0.7f)
        } else {
            attr.marginTop(attr.pagerData.statusBarHeight)
        }
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
