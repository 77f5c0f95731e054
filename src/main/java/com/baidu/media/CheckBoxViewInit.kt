/*
 * Wires a checkbox view by applying CheckBoxAttrInit for layout and images and CheckBoxEventInit
 * for change handling, both sharing loadingSelectView.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.CheckBoxView

class CheckBoxViewInit(private val loadingSelectView: LoadingSelectView): Function1<CheckBoxView, Unit> {
    override fun invoke(view: CheckBoxView) {
        view.attr(CheckBoxAttrInit(loadingSelectView)::invoke)
        view.event(CheckBoxEventInit(loadingSelectView)::invoke)
    }
}
