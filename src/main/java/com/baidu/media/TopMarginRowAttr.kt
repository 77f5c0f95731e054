/*
 * Lays children in a row placed 17 points below whatever precedes it.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

internal object TopMarginRowAttr : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.marginTop(17f)
    }
}
