/*
 * Builds a divider view by applying the shared divider attributes. It is stateless, so a single
 * companion instance is reused.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivView

class DividerViewBuilder : (DivView) -> Unit {
    companion object {
        val instance = DividerViewBuilder()
    }

    override fun invoke(view: DivView) {
        view.attr(DividerAttrBuilder.instance)
    }
}
