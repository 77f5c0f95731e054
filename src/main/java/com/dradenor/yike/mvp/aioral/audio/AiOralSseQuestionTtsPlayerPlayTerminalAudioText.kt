/*
 * Delivers a subtitle to listener.onAudioText when invoked. PlayTerminal posts one just before an
 * audio chunk with matching pending text is played.
 */
package com.dradenor.yike.mvp.aioral.audio

import com.baidu.media.LambdaBase
import com.dradenor.yike.mvp.aioral.model.AiOralSubtitleText
import kotlin.jvm.functions.Function0

internal class AiOralSseQuestionTtsPlayerPlayTerminalAudioText(
    private val listener: AiOralQuestionTtsPlayer.Listener,
    private val subtitle: AiOralSubtitleText,
) : LambdaBase<Unit>(0), () -> Unit {
    override fun invoke() {
        listener.onAudioText(subtitle)
    }
}
