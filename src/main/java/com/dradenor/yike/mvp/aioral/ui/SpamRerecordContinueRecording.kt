/*
 * Continues a spam re-record once the snowball animation and the TTS have both reported ready
 * through the shared flags. It plays the intro-to-listen snowball transition into the listen loop
 * and then starts re-recording by stage. If spamRerecordToken is stale, it stops. If the activity
 * is in the background, it stores the step in foregroundRecovery instead.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.baidu.media.BooleanRef
import com.dradenor.yike.mvp.aioral.model.AiOralStage
import com.dradenor.yike.mvp.aioral.snowball.AiOralSnowballAction

internal class SpamRerecordContinueRecording(
    private val token: Int,
    private val activity: AiOralActivity,
    private val rerecordStage: AiOralStage,
    private val taskStep: Int?,
    private val snowballReady: BooleanRef,
    private val ttsReady: BooleanRef,
    private val interactionLayer: AiOralInteractionLayer,
) : () -> Unit {
    override fun invoke() {
        if (token != activity.spamRerecordToken) {
            AiOralActivity.UI_L.e("ai口述题ui", "[SPAM] spam 补录回调过期 token=${token}, current=${activity.spamRerecordToken}")
            return
        }
        if (!activity.isInForeground) {
            AiOralActivity.UI_L.e(
                "ai口述题ui",
                "[LIFECYCLE] 后台拦截 spam 补录继续录音 stage=${rerecordStage.code}, taskStep=${taskStep}"
            )
            activity.foregroundRecovery = AiOralActivity.AiOralForegroundRecovery.SpamRerecord(rerecordStage, taskStep)
            return
        }
        // Recording resumes only after both the snowball animation and the TTS are done
        if (snowballReady.value && ttsReady.value) {
            // The token and foreground state are checked again inside both lambdas. If the token
            // changes or the activity leaves the foreground before they run, they skip showing the
            // preparing UI or starting the recording.
            activity.playSnowballActionOrRun(
                AiOralSnowballAction.INTRO_TO_LISTEN,
                AiOralSnowballAction.LISTEN_LOOP,
                { action ->
                    if (action == AiOralSnowballAction.INTRO_TO_LISTEN && token == activity.spamRerecordToken && activity.isInForeground) {
                        interactionLayer.showRecordingPreparing()
                    }
                },
                {
                    if (token == activity.spamRerecordToken && activity.isInForeground) {
                        // Any pending foreground recovery is cleared because the re-record is now
                        // being started directly.
                        activity.activeForegroundRecovery = null
                        activity.startRerecordingByStage(interactionLayer, rerecordStage, taskStep)
                    } else {
                        AiOralActivity.UI_L.e(
                            "ai口述题ui",
                            "[SPAM] spam 转倾听回调跳过 token=${token}, current=${activity.spamRerecordToken}, foreground=${activity.isInForeground}"
                        )
                    }
                }
            )
        }
    }
}
