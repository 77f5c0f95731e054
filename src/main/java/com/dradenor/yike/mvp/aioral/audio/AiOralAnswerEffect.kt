/*
 * Defines a closed set of effects: payload-free steps are singleton objects and data-carrying
 * events are data classes, so a when over AiOralAnswerEffect can be exhaustive without an else
 * branch.
 */
package com.dradenor.yike.mvp.aioral.audio

import com.dradenor.yike.mvp.aioral.model.AiOralControlResult

sealed class AiOralAnswerEffect {
    object UploadStarted : AiOralAnswerEffect()
    object RetryStarted : AiOralAnswerEffect()
    object AsrStarted : AiOralAnswerEffect()
    object VoiceChatStarted : AiOralAnswerEffect()
    object BroadcastFinished : AiOralAnswerEffect()
    /**
     * highlightWords defaults to an empty list, so callers with nothing to highlight can omit it.
     */
    data class PlayAudioText(val audioId: String, val text: String, val highlightWords: List<String> = emptyList()) : AiOralAnswerEffect()
    /**
     * Being a data class, two chunks with equal chunkId and data compare equal.
     */
    data class PlayAudioChunk(val chunkId: String, val data: String) : AiOralAnswerEffect()
    data class AsrTextReceived(val text: String) : AiOralAnswerEffect()
    data class CorrelationChanged(val requestId: String) : AiOralAnswerEffect()
    data class AudioUploaded(val audioUrl: String) : AiOralAnswerEffect()
    data class ControlReceived(val result: AiOralControlResult) : AiOralAnswerEffect()
    object RerecordRequested : AiOralAnswerEffect()
    object SpamRerecordRequested : AiOralAnswerEffect()
    data class ShowTextFallback(val text: String) : AiOralAnswerEffect()
    data class Error(val message: String) : AiOralAnswerEffect()
}
