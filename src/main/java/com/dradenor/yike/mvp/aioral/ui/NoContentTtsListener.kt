/*
 * Handles the local TTS played after an answer with no content, tied to the stage that will be
 * re-recorded. The spoken text is only logged by its length and never passed on. Completion and
 * error are both posted to activity.mainHandler and both end in onFinished, so a TTS failure never
 * blocks the re-record.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.audio.AiOralLocalTtsPlayer
import com.dradenor.yike.mvp.aioral.model.AiOralStage

internal class NoContentTtsListener(
    private val rerecordStage: AiOralStage,
    private val activity: AiOralActivity,
    private val onFinished: () -> Unit
) : AiOralLocalTtsPlayer.Listener {
    override fun onText(text: String) {
        AiOralActivity.UI_L.e("ai口述题ui", "[TTS] 没听清本地 TTS 文本忽略 textLength=${text.length}, stage=${rerecordStage.code}")
    }

    override fun onCompleted() {
        activity.mainHandler.post { completeInMainThread(rerecordStage, onFinished) }
    }

    override fun onError(message: String) {
        // No telemetry event is sent on this path. The error message appears only in the log, next
        // to the stage code.
        activity.mainHandler.post { failInMainThread(message, rerecordStage, onFinished) }
    }

    private companion object {
        fun completeInMainThread(rerecordStage: AiOralStage, onFinished: () -> Unit) {
            AiOralActivity.UI_L.e("ai口述题ui", "[TTS] 没听清本地 TTS 完成 stage=${rerecordStage.code}")
            onFinished()
        }

        fun failInMainThread(
            message: String,
            rerecordStage: AiOralStage,
            onFinished: () -> Unit
        ) {
            AiOralActivity.UI_L.e(
                "ai口述题ui",
                "[ERROR] 没听清本地 TTS 失败，按完成继续 message=$message, stage=${rerecordStage.code}"
            )
            onFinished()
        }
    }
}
