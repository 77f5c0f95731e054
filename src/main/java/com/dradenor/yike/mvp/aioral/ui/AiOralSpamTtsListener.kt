/*
 * Listener for the local TTS played before a rerecord stage. The spoken text is only logged.
 * Completion and failure both post to the activity's main handler and then run the same
 * continuation, so the rerecord flow resumes whether or not playback succeeded.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.audio.AiOralLocalTtsPlayer
import com.dradenor.yike.mvp.aioral.model.AiOralStage

/**
 * 违规补录本地 TTS 的监听器。
 *
 * 播放完成或失败后都在主线程继续补录流程。
 *
 * @param rerecordStage 准备进入的补录阶段。
 * @param onFinished TTS 结束后继续执行的补录逻辑。
 */
class AiOralSpamTtsListener(
    private val rerecordStage: AiOralStage,
    private val activity: AiOralActivity,
    private val onFinished: () -> Unit,
) : AiOralLocalTtsPlayer.Listener {

    /**
     * 文本不展示，只记录日志。
     */
    override fun onText(text: String) {
        AiOralActivity.UI_L.e("ai口述题ui", "[TTS] 违规补录本地 TTS 文本忽略 textLength=${text.length}, stage=${rerecordStage.code}")
    }

    /**
     * 播放完成后在主线程继续补录流程。
     */
    override fun onCompleted() {
        // Posting makes onFinished run on the main handler's thread, whichever thread reports
        // completion.
        activity.mainHandler.post {
            AiOralActivity.UI_L.e("ai口述题ui", "[TTS] 违规补录本地 TTS 完成 stage=${rerecordStage.code}")
            onFinished()
        }
    }

    /**
     * 播放失败时按完成处理，在主线程继续补录流程。
     *
     * @param message 失败信息。
     */
    override fun onError(message: String) {
        activity.mainHandler.post {
            AiOralActivity.UI_L.e(
                "ai口述题ui",
                "[ERROR] 违规补录本地 TTS 失败，按完成继续 message=$message, stage=${rerecordStage.code}",
            )
            onFinished()
        }
    }
}
