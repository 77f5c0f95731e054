/*
 * Lets a div fill the remaining space and centers its children both ways.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

internal object FlexFillAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
