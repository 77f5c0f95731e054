/*
 * Callback run when the retry-answer snowball animation or TTS finishes. It starts the retry
 * recording only if its token is still current, the activity is in the foreground, and both shared
 * readiness flags are set. Whichever of the two ready actions finishes last triggers the start.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.baidu.media.BooleanRef
import com.dradenor.yike.mvp.aioral.model.AiOralStage

internal class RetryAnswerContinueRecording(
    private val token: Int,
    private val activity: AiOralActivity,
    private val retryStage: AiOralStage,
    private val taskStep: Int?,
    private val snowballReady: BooleanRef,
    private val ttsReady: BooleanRef,
    private val interactionLayer: AiOralInteractionLayer,
) : () -> Unit {
    override fun invoke() {
        // A token that no longer matches activity.retryAnswerToken marks this callback as stale,
        // so it returns without changing any state.
        if (token != activity.retryAnswerToken) {
            AiOralActivity.UI_L.e("ai口述题ui", "[RETRY_ANSWER] 重新作答回调过期 token=${token}, current=${activity.retryAnswerToken}")
            return
        }
        if (!activity.isInForeground) {
            AiOralActivity.UI_L.e(
                "ai口述题ui",
                "[LIFECYCLE] 后台拦截主动重答继续录音 stage=${retryStage.code}, taskStep=${taskStep}, token=$token"
            )
            // In the background, the stage and task step are stored in foregroundRecovery instead
            // of starting the recording.
            activity.foregroundRecovery = AiOralActivity.AiOralForegroundRecovery.RetryAnswer(retryStage, taskStep)
            return
        }
        // Recording resumes only after both the snowball animation and the TTS are done
        if (snowballReady.value && ttsReady.value) {
            activity.startRetryRecordingByStage(interactionLayer, retryStage, taskStep)
        }
    }
}
