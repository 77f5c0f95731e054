/*
 * Lays children out in a column with an 8-point left margin.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

internal object ColumnLeftMarginAttr : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.marginLeft(8f)
    }
}
