/*
 * Last step of a no-content re-record. It skips with a log if the token is stale or the activity
 * is in the background.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.model.AiOralStage

internal class RerecordStartTask(
    private val token: Int,
    private val activity: AiOralActivity,
    private val interactionLayer: AiOralInteractionLayer,
    private val rerecordStage: AiOralStage,
    private val taskStep: Int?
) : () -> Unit {
    override fun invoke() {
        // This is checked again because the step runs from a callback, after the earlier checks.
        if (token != activity.rerecordFeedbackToken || !activity.isInForeground) {
            AiOralActivity.UI_L.e(
                "ai口述题ui",
                "[NO_CONTENT] no_content 转倾听回调跳过 token=$token, current=${activity.rerecordFeedbackToken}, foreground=${activity.isInForeground}"
            )
            return
        }
        // Clears any pending foreground recovery before re-recording starts for this stage and
        // taskStep.
        activity.activeForegroundRecovery = null
        activity.startRerecordingByStage(interactionLayer, rerecordStage, taskStep)
    }
}
