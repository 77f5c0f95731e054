/*
 * Adds a CheckBox as a child of the given ConditionView and hands its setup to CheckBoxViewInit,
 * which chains to the attribute and event initializers.
 */
package com.baidu.media

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.CheckBox

class CheckBoxVifInit(private val loadingSelectView: LoadingSelectView) : Function1<ConditionView, Unit> {
    override fun invoke(
        thisViewChild: ConditionView
    ) {
        thisViewChild.CheckBox(CheckBoxViewInit(loadingSelectView)::invoke)
    }
}
