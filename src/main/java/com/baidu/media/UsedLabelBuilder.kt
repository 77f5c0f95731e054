/*
 * Applies the fixed UsedLabelAttr style to a text view.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextView

internal object UsedLabelBuilder : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(UsedLabelAttr)
    }
}
