/*
 * Applies the fixed AvailableLabelAttr style to a text view.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextView

internal object AvailableLabelBuilder : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(AvailableLabelAttr)
    }
}
