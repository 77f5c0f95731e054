/*
 * Gate for continuing a no-content re-record, and it may be invoked more than once. A call whose
 * token differs from activity.rerecordFeedbackToken is stale and does nothing. If the activity is
 * in the background, a recovery is stored instead. Otherwise the code checks both shared readiness
 * flags, plays the intro-to-listen snowball animation, and hands over to RerecordStartTask.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.model.AiOralStage
import com.dradenor.yike.mvp.aioral.snowball.AiOralSnowballAction
import kotlin.jvm.internal.Ref

internal class RerecordContinueAction(
    private val token: Int,
    private val activity: AiOralActivity,
    private val rerecordStage: AiOralStage,
    private val taskStep: Int?,
    private val snowballReady: Ref.BooleanRef,
    private val ttsReady: Ref.BooleanRef,
    private val interactionLayer: AiOralInteractionLayer
) : () -> Unit {
    override fun invoke() {
        if (token != activity.rerecordFeedbackToken) {
            AiOralActivity.UI_L.e("ai口述题ui", "[NO_CONTENT] no_content 回调过期 token=$token, current=${activity.rerecordFeedbackToken}")
            return
        }
        if (!activity.isInForeground) {
            AiOralActivity.UI_L.e("ai口述题ui", "[LIFECYCLE] 后台拦截 no_content 补录继续录音 stage=${rerecordStage.code}, taskStep=$taskStep")
            // Storing NoContentRerecord with the same stage and taskStep lets the re-record be
            // resumed later. The readiness flags are left unchanged.
            activity.foregroundRecovery = AiOralActivity.AiOralForegroundRecovery.NoContentRerecord(rerecordStage, taskStep)
            return
        }
        // Continue only once both the snowball animation and the TTS have finished.
        if (snowballReady.element && ttsReady.element) {
            // When only one flag is true nothing happens, so the other readiness callback must set
            // its flag and invoke this again.
            activity.playSnowballActionOrRun(
                AiOralSnowballAction.INTRO_TO_LISTEN,
                AiOralSnowballAction.LISTEN_LOOP,
                RerecordIntroListener(token, activity, interactionLayer)
            ) { RerecordStartTask(token, activity, interactionLayer, rerecordStage, taskStep).invoke() }
        }
    }
}
