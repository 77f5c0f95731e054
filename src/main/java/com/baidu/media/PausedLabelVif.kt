/*
 * As the body of the paused-state condition branch, adds one Text child configured by
 * PausedLabelText.
 */
package com.baidu.media

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Text

/** 暂停状态：标签 */
object PausedLabelVif : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.Text(PausedLabelText)
    }
}
