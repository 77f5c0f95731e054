/*
 * Completes an answer broadcast: while the captured replay token is still current, it starts
 * step-guide recording, reports BroadcastFinished, then clears the pending judgement.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.state.AiOralEvent

internal class AdvanceAfterAnswerBroadcastIfReady2(
    private val replayToken: Int,
    private val activity: AiOralActivity,
    private val startStepGuideRecording: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        // A mismatch means a newer replay superseded this callback.
        if (replayToken != activity.answerBroadcastReplayToken) {
            AiOralActivity.UI_L.e("ai口述题ui", "[LIFECYCLE] 跳过过期作答推进回调 token=$replayToken, current=${activity.answerBroadcastReplayToken}")
            return
        }
        startStepGuideRecording()
        activity.dispatchStateEvent(AiOralEvent.BroadcastFinished)
        activity.clearPendingJudgement()
    }
}
