/*
 * Handles checkbox toggles: it logs, stores the value in the item data, mirrors it into the scope,
 * then notifies.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.toInt

/**
 * 选中状态变化处理器 - 负责CheckBox选中状态变化的处理
 */
class CheckedChangedHandler(private val scope: OfflineItemScope) : (Boolean) -> Unit {
    
    override fun invoke(checked: Boolean) {
        Logger.instance.sendToCurrentPage("tag5 checkedDidChanged:${checked.toInt()}")
        
        // 更新全选状态，并同步到本地状态
        scope.attr.data.setAllSelectedValue(checked.toInt() == 1)
        scope.isAllSelected = scope.attr.data.isAllSelected
        
        // Runs after both updates so the listener sees the new state; it is skipped when onChanged
        // is null.
        scope.event.onChanged?.invoke()
    }
}
