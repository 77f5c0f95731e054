package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.audio.AiOralPcmAudioPlayer
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Callable that releases the given player, which it keeps as its receiver.
 */
internal class AnswerPlaybackLifecycle2(
    player: AiOralPcmAudioPlayer,
) : FunctionReferenceImpl(0, player, AiOralPcmAudioPlayer::class.java, "release", "release()V", 0), Function0<Unit> {
    override fun invoke() {
        (receiver as AiOralPcmAudioPlayer).release()
    }
}
