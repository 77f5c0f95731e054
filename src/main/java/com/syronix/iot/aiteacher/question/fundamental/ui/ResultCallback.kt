/*
 * Builds a String callback that passes its text to showIntentView along with the event intent's
 * words, which are null when the event has no intent.
 */
package com.syronix.iot.aiteacher.question.fundamental.ui

import com.baidu.media.ClassroomEvent

private fun CircleQuestionActivity.ResultCallback(
    event: ClassroomEvent.IntentSuccess
): (String) -> Unit = {
    val response = event.intent
    showIntentView(it, response?.words)
}
