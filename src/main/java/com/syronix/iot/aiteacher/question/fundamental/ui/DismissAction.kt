package com.syronix.iot.aiteacher.question.fundamental.ui

/**
 * Dismiss callback that calls retryVirtualMan on the activity.
 */
internal class DismissAction(private val activity: CircleQuestionActivity) : () -> Unit {
    override fun invoke() {
        activity.retryVirtualMan()
    }
}
