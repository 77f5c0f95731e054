/*
 * As the body of the failed-state condition branch, adds one Text child configured by
 * FailedRetryHintText.
 */
package com.baidu.media

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Text

/** 失败状态：重试提示 */
object FailedRetryHintVif : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.Text(FailedRetryHintText)
    }
}
