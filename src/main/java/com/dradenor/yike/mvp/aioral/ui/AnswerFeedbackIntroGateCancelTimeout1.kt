/*
 * Cancels the intro timeout by removing its runnable from the main handler, if it is still
 * pending.
 */
package com.dradenor.yike.mvp.aioral.ui

internal class AnswerFeedbackIntroGateCancelTimeout1(
    private val activity: AiOralActivity,
    private val timeoutRunnable: Runnable,
) : Function0<Unit> {
    override fun invoke() {
        activity.mainHandler.removeCallbacks(timeoutRunnable)
    }
}
