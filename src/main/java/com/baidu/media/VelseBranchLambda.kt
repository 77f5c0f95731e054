/*
 * Fills a conditional view in order: a divider, the list, then a branch that shows the offline
 * space when OfflineItemsSupplier's condition holds and ElseViewBuilder's content otherwise.
 */
package com.baidu.media

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View

@Suppress("NOTHING_TO_INLINE")
internal class VelseBranchLambda(private val page: OfflineDownloadPage) : LambdaBase<Unit>(1), (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.View(DividerViewBuilder)
        view.List(ListViewBuilder(page))
        // The vif has to come right before the velse, because a velse pairs with the vif just
        // before it.
        view.vif(OfflineItemsSupplier(page), VifBranchLambda)
        view.velse(ElseViewBuilder(page))
    }
}
