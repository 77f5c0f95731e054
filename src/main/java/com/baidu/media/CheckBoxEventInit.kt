/*
 * Registers a CheckBoxCheckedHandler bound to loadingSelectView, so each checked change runs that
 * handler.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.CheckBoxEvent

class CheckBoxEventInit(private val loadingSelectView: LoadingSelectView): Function1<CheckBoxEvent, Unit> {
    override fun invoke(event: CheckBoxEvent) {
        event.checkedDidChanged(CheckBoxCheckedHandler(loadingSelectView))
    }
}
