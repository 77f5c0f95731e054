package com.syronix.iot.aiteacher.question.fundamental.ui

import com.baidu.media.IntentSuccess

internal class ApplyWordsAction(
    private val activity: CircleQuestionActivity,
    private val event: IntentSuccess
) : () -> Unit {
    override fun invoke() {
        // The event must be IntentSuccess.Success, or the cast throws ClassCastException.
        val response = (event as IntentSuccess.Success).intent
        activity.showGuideThenAsr(response?.words)
    }
}
