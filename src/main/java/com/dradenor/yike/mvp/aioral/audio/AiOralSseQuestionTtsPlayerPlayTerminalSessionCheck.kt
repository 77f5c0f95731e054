/*
 * Reports whether the given session is still active on the player. PlayTerminal passes it to
 * playBase64Pcm with each audio chunk.
 */
package com.dradenor.yike.mvp.aioral.audio

import com.baidu.media.LambdaBase
import kotlin.jvm.functions.Function0

internal class AiOralSseQuestionTtsPlayerPlayTerminalSessionCheck(
    private val player: AiOralSseQuestionTtsPlayer,
    private val session: Int,
) : LambdaBase<Boolean>(0), () -> Boolean {
    override fun invoke(): Boolean {
        return player.isSessionActive(session)
    }
}
