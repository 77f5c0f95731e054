/*
 * Gives the back button a 48 by 48 tap area, absolutely positioned at the left edge.
 */
package com.baidu.hbx

import com.tencent.kuikly.core.views.DivAttr

object BackButtonAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.size(48f, 48f)
        attr.absolutePosition(left = 0f)
    }
}
