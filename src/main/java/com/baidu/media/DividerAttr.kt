/*
 * Styles a div as a divider strip with a fixed 4-unit height and a fixed background colour.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

object DividerAttr : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            height(4f)
            backgroundColor(0xFFEDEFF0)
        }
    }
}
