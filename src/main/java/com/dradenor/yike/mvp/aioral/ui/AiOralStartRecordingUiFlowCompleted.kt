/*
 * If its session is still current, marks the recording UI as ready, then asks the activity to try
 * starting the first-answer recording.
 */
package com.dradenor.yike.mvp.aioral.ui

/**
 * 录音 UI 链路就绪后，标记就绪并尝试开始首题录音。
 */
class AiOralStartRecordingUiFlowCompleted(
    private val session: Int,
    private val activity: AiOralActivity,
) : () -> Unit {
    override fun invoke() {
        if (session != activity.firstAnswerRecordSession) return
        activity.firstAnswerRecordingUiReady = true
        activity.tryStartFirstAnswerRecording(session)
    }
}
