package com.syronix.iot.aiteacher.question.fundamental.ui

/**
 * Dismiss callback that calls resetVirtualMan on the activity.
 */
internal class DismissAction(private val activity: CircleQuestionActivity) : () -> Unit {
    override fun invoke() {
        activity.resetVirtualMan()
    }
}
