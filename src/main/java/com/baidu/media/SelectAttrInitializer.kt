/*
 * Makes a container a row whose children are vertically centered.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

object SelectAttrInitializer : (DivAttr) -> Unit{
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }
}
