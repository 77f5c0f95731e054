/*
 * Launches the answer recording UI flow at most once per shared flag, and only for the current
 * first-answer session. It passes the interaction layer a completion callback bound to the same
 * session.
 */
package com.dradenor.yike.mvp.aioral.ui

import android.os.SystemClock
import kotlin.jvm.internal.Ref

/**
 * 每个 session 只启动一次录音 UI 链路。
 */
class AiOralStartRecordingUiFlow(
    private val recordingUiFlowStarted: Ref.BooleanRef,
    private val session: Int,
    private val activity: AiOralActivity,
    private val interactionLayer: AiOralInteractionLayer,
) : () -> Unit {
    override fun invoke() {
        if (recordingUiFlowStarted.element) return
        if (session != activity.firstAnswerRecordSession) return
        // The flag is set only after the session check passes, so a call from an older session
        // leaves it clear for a later call.
        recordingUiFlowStarted.element = true
        AiOralActivity.UI_L.e(
            "ai口述题ui",
            "[TIMING] 施魔法动画开始显示 session=$session, elapsedRealtime=${SystemClock.elapsedRealtime()}",
        )
        AiOralActivity.UI_L.e(
            "ai口述题ui",
            "[STATE] 施魔法动画已显示，延迟后启动录音 UI 链路 session=$session",
        )
        interactionLayer.startAnswerFlow(AiOralStartRecordingUiFlowCompleted(session, activity))
    }
}
