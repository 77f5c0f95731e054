/*
 * Builds a column with the badge row on top and a bold title below, both built from the same item
 * scope.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

internal class BadgeContainerView(
    private val scope: OfflineItemScope
) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(ColumnStyle)
        view.View(BadgeRowView(scope))
        view.Text(BoldTitleBuilder(scope))
    }
}
