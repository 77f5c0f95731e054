/*
 * Content of the vif branch: adds one OfflineSpaceView child, configured by OfflineSpaceBuilder,
 * to the condition view.
 */
package com.baidu.media

import com.tencent.kuikly.core.directives.ConditionView

object OfflineSpaceCondition : (ConditionView) -> Unit {
    private fun invokeCondition(view: ConditionView) {
        view.addChildWith(OfflineSpaceBuilder)
    }

    override fun invoke(view: ConditionView) {
        invokeCondition(view)
    }
}
