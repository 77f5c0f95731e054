/*
 * Styles a divider half a unit tall with a fixed background color.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

internal object DividerStyle : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(0.5f)
        attr.backgroundColor(0xFFEDEFF0)
    }
}
