/*
 * Listener for the start-answer guide TTS. Text is only logged. Completion and failure are both
 * posted to the main handler, where they call the activity's guide-finished handler with the
 * session captured at construction; the two paths differ only in the fromError flag.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.audio.AiOralLocalTtsPlayer

/**
 * 开始答题引导 TTS 的监听器。
 *
 * @param session 进入开始答题引导时的流程 session。
 */
class AiOralStartAnswerGuideTtsListener(
    private val session: Int,
    private val activity: AiOralActivity
) : AiOralLocalTtsPlayer.Listener {

    /**
     * 文本不展示，只记录日志。
     */
    override fun onText(text: String) {
        AiOralActivity.UI_L.e("ai口述题ui", "[TTS] 开始答题引导 TTS 文本忽略 textLength=${text.length}, session=$session")
    }

    /**
     * 播放完成后在主线程通知引导结束。
     */
    override fun onCompleted() {
        activity.mainHandler.post {
            activity.onStartAnswerGuideFinished(session, fromError = false)
        }
    }

    /**
     * 播放失败时按完成处理，并标记为出错结束。
     */
    override fun onError(message: String) {
        activity.mainHandler.post {
            AiOralActivity.UI_L.e(
                "ai口述题ui",
                "[ERROR] 开始答题引导 TTS 失败，按完成继续 message=$message, session=$session",
            )
            // A failure still ends the guide so the flow continues, but fromError=true lets the
            // activity tell this case apart from normal completion.
            activity.onStartAnswerGuideFinished(session, fromError = true)
        }
    }
}
