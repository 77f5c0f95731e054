/*
 * Listens to the local TTS played before a retry answer and treats completion and error the same
 * way: both call onFinished, so a TTS failure does not stop the retry flow. Text from the player
 * is only logged. Each result is posted to activity.mainHandler and checked there against the
 * current retryAnswerToken, so results from an earlier retry are dropped.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.audio.AiOralLocalTtsPlayer
import com.dradenor.yike.mvp.aioral.model.AiOralStage

internal class RetryAnswerTtsListener(
    private val retryStage: AiOralStage,
    private val token: Int,
    private val activity: AiOralActivity,
    private val onFinished: () -> Unit,
) : AiOralLocalTtsPlayer.Listener {
    override fun onText(text: String) {
        AiOralActivity.UI_L.e("ai口述题ui", "[TTS] 重新作答 TTS 文本忽略 textLength=${text.length}, stage=${retryStage.code}, token=${token}")
    }

    override fun onCompleted() {
        // The token and stage are copied before posting, and the token check runs later on the
        // main thread against the value current at that time.
        val myToken = token
        val stage = retryStage
        activity.mainHandler.post {
            if (myToken != activity.retryAnswerToken) {
                AiOralActivity.UI_L.e("ai口述题ui", "[RETRY_ANSWER] 重新作答 TTS 完成过期 token=${myToken}, current=${activity.retryAnswerToken}")
                return@post
            }
            AiOralActivity.UI_L.e("ai口述题ui", "[TTS] 重新作答本地 TTS 完成 stage=${stage.code}, token=${myToken}")
            onFinished()
        }
    }

    override fun onError(message: String) {
        val myToken = token
        val stage = retryStage
        activity.mainHandler.post {
            if (myToken != activity.retryAnswerToken) {
                AiOralActivity.UI_L.e("ai口述题ui", "[RETRY_ANSWER] 重新作答 TTS 失败回调过期 token=${myToken}, current=${activity.retryAnswerToken}")
                return@post
            }
            AiOralActivity.UI_L.e("ai口述题ui", "[ERROR] 重新作答本地 TTS 失败，按完成继续 message=${message}, stage=${stage.code}, token=${myToken}")
            onFinished()
        }
    }
}
