/*
 * Starts native recording for the step-guide stage, as soon as the intro-to-listen animation
 * begins, while the shared flag is false and the captured replay token still matches the
 * activity's current one.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.model.AiOralControlResult
import com.dradenor.yike.mvp.aioral.model.AiOralStage
import kotlin.jvm.internal.Ref

internal class AdvanceAfterAnswerBroadcastIfReadyStartStepGuideRecording1(
    private val stepGuideRecordingStarted: Ref.BooleanRef,
    private val replayToken: Int,
    private val activity: AiOralActivity,
    private val stepGuideControl: AiOralControlResult?,
    private val interactionLayer: AiOralInteractionLayer,
) : Function0<Unit> {
    override fun invoke() {
        // The flag is set before recording starts, so a repeated or re-entrant call sees true and
        // cannot start a second recording.
        if (!stepGuideRecordingStarted.element && replayToken == activity.answerBroadcastReplayToken) {
            // With no step-guide control nothing happens and the flag stays false, so a later call
            // can still start recording.
            stepGuideControl?.let { control ->
                stepGuideRecordingStarted.element = true
                AiOralActivity.UI_L.e("ai口述题ui", "[STATE] 分步引导介绍到倾听动画开始，启动原生录音 step=${control.nextStep}")
                activity.earlyStepGuideRecordingStep = control.nextStep
                activity.activeTaskCardStep = control.nextStep
                activity.startGuidedAnswerRecordFile(
                    interactionLayer = interactionLayer,
                    targetStage = AiOralStage.STEP_GUIDE,
                )
            }
        }
    }
}
