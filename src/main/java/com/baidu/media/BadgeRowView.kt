/*
 * Gives the badge row its dark grey badge styling and puts the section-title label inside it.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text

internal class BadgeRowView(
    private val scope: OfflineItemScope
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(BadgeDotAttr)
        view.Text(BadgeLabelView(scope))
    }
}
