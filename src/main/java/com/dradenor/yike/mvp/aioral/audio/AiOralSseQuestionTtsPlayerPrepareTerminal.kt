/*
 * Forwards each streamed event into state.events, wrapped as PreparedEvent.Data, but only while
 * the player reports that prepared state as active; otherwise the event is dropped.
 */
package com.dradenor.yike.mvp.aioral.audio

import com.baidu.media.LambdaBase
import kotlin.jvm.functions.Function1

internal class AiOralSseQuestionTtsPlayerPrepareTerminal(
    private val player: AiOralSseQuestionTtsPlayer,
    private val state: AiOralSseQuestionTtsPlayer.PreparedState,
) : LambdaBase<Unit>(1), Function1<AiOralVoiceChatEvent, Unit> {
    override fun invoke(event: AiOralVoiceChatEvent) {
        if (player.isPreparedStateActive(state)) {
            state.events.put(AiOralSseQuestionTtsPlayer.PreparedEvent.Data(event))
        }
    }
}
