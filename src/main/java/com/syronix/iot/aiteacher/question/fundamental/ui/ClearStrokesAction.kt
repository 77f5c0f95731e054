package com.syronix.iot.aiteacher.question.fundamental.ui

/**
 * Callback that re-enables the circle layer, then clears its strokes.
 */
internal class ClearStrokesAction(private val activity: CircleQuestionActivity) : () -> Unit {
    override fun invoke() {
        activity.viewBinding.recognizerLayout.isEnabled = true
        activity.viewBinding.recognizerLayout.clearStrokes()
    }
}
