/*
 * Styles a div as a vertical column with an 8-unit left margin.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

internal object ColumnLayoutAttr : Function1<DivAttr, Unit> {
    override fun invoke(p1: DivAttr) {
        p1.marginLeft(8f); p1.flexDirectionColumn()
    }
}
