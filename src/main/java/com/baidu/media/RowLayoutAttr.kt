/*
 * Makes a div lay out its children horizontally; ItemRowBuilder uses it.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

internal object RowLayoutAttr : Function1<DivAttr, Unit> {
    override fun invoke(p1: DivAttr) {
        p1.flexDirectionRow()
    }
}
