/*
 * Stateless retry callback that hands the captured request back to activity.retryQuestionTts on
 * every call.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.audio.AiOralQuestionTtsRequest

internal class QuestionTtsRetry(
    private val activity: AiOralActivity,
    private val request: AiOralQuestionTtsRequest
) : () -> Unit {
    override fun invoke() {
        activity.retryQuestionTts(request)
    }
}
