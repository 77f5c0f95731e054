/*
 * Reports a Spam event to the listener by calling onError with a fixed message string.
 */
package com.dradenor.yike.mvp.aioral.audio

import com.baidu.media.LambdaBase
import kotlin.jvm.functions.Function0

internal class AiOralSseQuestionTtsPlayerPlayTerminalSpam(
    private val listener: AiOralQuestionTtsPlayer.Listener,
) : LambdaBase<Unit>(0), () -> Unit {
    override fun invoke() {
        listener.onError("读题 TTS 返回 spam")
    }
}
