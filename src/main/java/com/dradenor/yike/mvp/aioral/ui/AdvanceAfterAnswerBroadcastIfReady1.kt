/*
 * Starts step-guide recording when a snowball action arrives.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.snowball.AiOralSnowballAction

internal class AdvanceAfterAnswerBroadcastIfReady1(
    private val startStepGuideRecording: () -> Unit,
) : Function1<AiOralSnowballAction, Unit> {
    override fun invoke(action: AiOralSnowballAction) {
        // Every action other than INTRO_TO_LISTEN is ignored, and each INTRO_TO_LISTEN triggers a
        // call, so any guard against repeats lies in the passed function.
        if (action == AiOralSnowballAction.INTRO_TO_LISTEN) {
            startStepGuideRecording()
        }
    }
}
