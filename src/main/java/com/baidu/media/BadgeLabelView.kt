/*
 * Applies the badge label's size, colour and text to a text view for the given scope.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextView

internal class BadgeLabelView(
    private val scope: OfflineItemScope
) : (TextView) -> Unit {

    override fun invoke(view: TextView) {
        view.attr(BadgeLabelAttr(scope))
    }
}
