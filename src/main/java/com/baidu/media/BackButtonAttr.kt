/*
 * Makes the back button a 48-by-48 box absolutely positioned at left 0.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivAttr

internal object BackButtonAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.size(48f, 48f)
        attr.absolutePosition(left = 0f)
    }
}
