/*
 * As the body of a condition branch, adds one Text child to the ConditionView, configured by
 * QueueTextViewInit.
 */
package com.baidu.media

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Text

object DownloadStatusVifLabel : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.Text(QueueTextViewInit)
    }
}
