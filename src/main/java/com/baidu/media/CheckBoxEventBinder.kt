/*
 * Binds a CheckedChangedHandler for the same scope to the checkbox's checked-change event, so each
 * toggle updates the scope.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.CheckBoxEvent

/**
 * CheckBox事件绑定器 - 负责CheckBox的事件绑定
 */
class CheckBoxEventBinder(private val scope: OfflineItemScope) : (CheckBoxEvent) -> Unit {
    
    override fun invoke(event: CheckBoxEvent) {
        with(event) {
            checkedDidChanged(CheckedChangedHandler(scope))
        }
    }
}
