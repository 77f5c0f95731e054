/*
 * Connects a local TTS playback to the next step of the flow. Spoken text goes straight to
 * onTextCallback. Completion and error are each posted to activity.mainHandler, and there a
 * TtsLifecycle telemetry event is dispatched under key, a log line is written and next is invoked.
 * Because both end paths call next, a failed playback still moves the flow on, and only the event
 * status and its detail map differ.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.baidu.media.ResultDispatcher
import com.baidu.media.TelemetryEvent
import com.dradenor.yike.mvp.aioral.audio.AiOralLocalTtsPlayer

internal class LocalTtsThenListener(
    private val onTextCallback: (String) -> Unit,
    private val activity: AiOralActivity,
    private val key: String,
    private val logName: String,
    private val next: () -> Unit
) : AiOralLocalTtsPlayer.Listener {
    /**
     * Text is forwarded on the calling thread, not through mainHandler as the two end callbacks
     * are.
     */
    override fun onText(text: String) {
        onTextCallback(text)
    }

    override fun onCompleted() {
        activity.mainHandler.post { completeInMainThread(activity, key, logName, next) }
    }

    override fun onError(message: String) {
        activity.mainHandler.post { failInMainThread(activity, key, message, logName, next) }
    }

    private companion object {
        fun completeInMainThread(
            activity: AiOralActivity,
            key: String,
            logName: String,
            next: () -> Unit
        ) {
            // A completed event carries an empty detail map, while a failed one carries the
            // player's message under reason.
            ResultDispatcher.dispatch(
                activity,
                TelemetryEvent.TtsLifecycle(key, "completed", emptyMap())
            )
            AiOralActivity.UI_L.e("ai口述题ui", "[TTS] $logName TTS 完成 key=$key")
            next()
        }

        // A failed TTS is reported and then treated like a completed one.
        fun failInMainThread(
            activity: AiOralActivity,
            key: String,
            message: String,
            logName: String,
            next: () -> Unit
        ) {
            ResultDispatcher.dispatch(
                activity,
                TelemetryEvent.TtsLifecycle(key, "failed", mapOf("reason" to message))
            )
            AiOralActivity.UI_L.e("ai口述题ui", "[ERROR] $logName TTS 失败，按完成继续 key=$key, message=$message")
            next()
        }
    }
}
