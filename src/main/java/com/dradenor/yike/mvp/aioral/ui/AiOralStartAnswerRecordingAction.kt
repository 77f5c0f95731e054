/*
 * Routes snowball actions for the first answer: the magic action launches the recording UI flow,
 * and the listen loop marks itself as entered before trying to start recording.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.snowball.AiOralSnowballAction

/**
 * 雪球动画动作回调：MAGIC 时启动录音 UI 链路，LISTEN_LOOP 时尝试开始首题录音。
 */
class AiOralStartAnswerRecordingAction(
    private val startRecordingUiFlow: () -> Unit,
    private val session: Int,
    private val activity: AiOralActivity,
) : (AiOralSnowballAction) -> Unit {
    override fun invoke(action: AiOralSnowballAction) {
        when (action) {
            AiOralSnowballAction.MAGIC -> {
                startRecordingUiFlow()
            }
            AiOralSnowballAction.LISTEN_LOOP -> {
                // Acts only while this callback's session is still the activity's current
                // first-answer session; actions from an older session are ignored.
                if (session == activity.firstAnswerRecordSession) {
                    activity.firstAnswerListenLoopEntered = true
                    activity.tryStartFirstAnswerRecording(session)
                }
            }
            else -> Unit
        }
    }
}
