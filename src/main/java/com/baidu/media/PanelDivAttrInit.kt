/*
 * Styles the panel as a white column with rounded corners, inset 16 on each side.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr

object PanelDivAttrInit: Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        // The width plus both 16 margins fills the page, so a 375 page gives a width of 343.
        attr.width(attr.pagerData.pageViewWidth - 32f)
        attr.backgroundColor(Color.WHITE)
        attr.flexDirectionColumn()
        attr.marginLeft(16f)
        attr.marginRight(16f)
        attr.marginTop(12f)
        attr.borderRadius(6f)
    }
}
