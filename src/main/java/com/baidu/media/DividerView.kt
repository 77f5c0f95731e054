/*
 * Applies DividerStyle to a div so it renders as a divider.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivView

internal object DividerView : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(DividerStyle)
    }
}
