/*
 * Supplies the content of a conditional view block: when the condition renders, it adds one
 * CheckBox built by CheckBoxBuilder with this scope.
 */
package com.baidu.media

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.CheckBox

/**
 * CheckBox视图条件块 - 负责CheckBox的条件渲染
 */
class CheckBoxVifBlock(private val scope: OfflineItemScope) : (ConditionView) -> Unit {
    
    override fun invoke(view: ConditionView) {
        view.CheckBox(CheckBoxBuilder(scope))
    }
}
