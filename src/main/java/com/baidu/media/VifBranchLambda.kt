/*
 * Provides the vif branch content by adding a child that OfflineSpaceLambda configures to show the
 * offline space text.
 */
package com.baidu.media

import com.tencent.kuikly.core.directives.ConditionView

@Suppress("NOTHING_TO_INLINE")
internal object VifBranchLambda : LambdaBase<Unit>(1), (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.addChildWith(OfflineSpaceLambda)
    }
}
