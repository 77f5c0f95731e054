/*
 * Callback that calls release on the captured PCM audio player when invoked.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.audio.AiOralPcmAudioPlayer

internal class AnswerPlaybackLifecycle2(
    private val receiver: AiOralPcmAudioPlayer,
) : Function0<Unit> {
    override fun invoke() {
        receiver.release()
    }
}
