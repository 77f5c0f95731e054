/*
 * Builds an action that shows the ASR content, or getNullText when there is none.
 */
package com.syronix.iot.aiteacher.question.fundamental.ui

private fun CircleQuestionActivity.SpeakTextAction(): () -> Unit = {
    val content = getAsrContent()
    showIntentView(content ?: getNullText())
}
