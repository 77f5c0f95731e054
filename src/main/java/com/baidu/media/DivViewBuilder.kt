/*
 * Applies the shared DividerAttr attributes to any DivView it is given.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivView

object DivViewBuilder : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(DividerAttr)
    }
}
