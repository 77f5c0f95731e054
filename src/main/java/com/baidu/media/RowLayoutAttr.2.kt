/*
 * Centers a div on its cross axis and lays out its children in a row.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

internal object RowLayoutAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfCenter()
        attr.flexDirectionRow()
        // The top padding is 3 on Android and 6 elsewhere.
        attr.paddingTop(if (attr.pagerData.isAndroid) 3F else 6F)
    }
}
