/*
 * Builds the body of the page's condition view: a divider, then the downloaded-lesson list, then
 * either a bottom space block or an alternate branch, chosen from page state.
 */
package com.baidu.media

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View

class OfflineConditionBuilder(
    private val page: OfflineDownloadedLessonListPage
) : (ConditionView) -> Unit {

    private fun buildCondition(root: ConditionView) {
        root.View(DivViewBuilder)
        root.List(OfflineListBuilder(page))
        // When ShowOfflineSupplier yields false, the velse branch built by ElseBranchBuilder is
        // used instead.
        root.vif(ShowOfflineSupplier(page), OfflineSpaceCondition)
        root.velse(ElseBranchBuilder(page))
    }

    override fun invoke(root: ConditionView) {
        buildCondition(root)
    }
}
