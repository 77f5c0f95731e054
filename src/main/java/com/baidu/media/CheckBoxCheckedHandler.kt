/*
 * Handles a checkbox toggle by reporting it to the page as 0 or 1, storing it in view state,
 * syncing all-select, then notifying any onChanged listener.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.toInt

class CheckBoxCheckedHandler(private val loadingSelectView: LoadingSelectView): Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        BridgeMessenger.sendToCurrentPage("tag5 checkedDidChanged:${checked.toInt()}")
        // The state is written first so that updateAllSelect and the onChanged callback read the
        // new value.
        loadingSelectView.attr.state.isChecked = checked.toInt() == 1
        // 同步更新全选状态
        loadingSelectView.updateAllSelect(loadingSelectView.attr.state.isChecked)
        loadingSelectView.event.onChanged?.invoke()
    }
}
