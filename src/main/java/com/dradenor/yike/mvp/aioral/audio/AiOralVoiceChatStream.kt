/*
 * Defines the contract for running one voice-chat request. Implementations supply request, which
 * returns every event at once. The default collect passes those events to onEvent in list order
 * and then returns Done. The default cancel does nothing.
 */
package com.dradenor.yike.mvp.aioral.audio

import com.dradenor.yike.mvp.aioral.api.AiOralVoiceChatRequest

interface AiOralVoiceChatStream {
    fun cancel() {
    }

    @Throws(InterruptedException::class)
    fun collect(request: AiOralVoiceChatRequest, onEvent: (AiOralVoiceChatEvent) -> Unit): AiOralVoiceChatTerminal {
        val iterator = request(request).iterator()
        while (iterator.hasNext()) {
            onEvent.invoke(iterator.next())
        }
        return AiOralVoiceChatTerminal.Done
    }

    @Throws(InterruptedException::class)
    fun request(request: AiOralVoiceChatRequest): List<AiOralVoiceChatEvent>
}
