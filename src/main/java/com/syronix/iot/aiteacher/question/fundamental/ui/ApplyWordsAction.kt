/*
 * Callback that passes the words of the event's intent to startAsrWithWords, or null when the
 * intent is null.
 */
package com.syronix.iot.aiteacher.question.fundamental.ui

import com.baidu.media.ClassroomEvent

internal class ApplyWordsAction(
    private val activity: CircleQuestionActivity,
    private val event: ClassroomEvent.CircleDrawIntentSuccess
) : () -> Unit {
    override fun invoke() {
        val response = event.intent
        activity.startAsrWithWords(response?.words)
    }
}
