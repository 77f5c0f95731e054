package com.syronix.iot.aiteacher.question.fundamental.ui

/**
 * Callback that re-enables the confirm-clear button, then clears its strokes.
 */
internal class ClearStrokesAction(private val activity: CircleQuestionActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.confirmClearButton.isEnabled = true
        activity.binding.confirmClearButton.clearStrokes()
    }
}
