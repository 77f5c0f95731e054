/*
 * Defines a closed set of voice chat events, so consumers can handle every case exhaustively with
 * when. AudioChunk, AudioText, Error and Text check their ids or text in init via require and
 * throw IllegalArgumentException at construction when one is blank, while Control and Spam accept
 * any input.
 */
package com.dradenor.yike.mvp.aioral.audio

import com.dradenor.yike.mvp.aioral.model.AiOralControlResult

sealed class AiOralVoiceChatEvent {
    data class AudioChunk(
        val chunkId: String,
        val data: String = "",
        val finished: Boolean = false,
    ) : AiOralVoiceChatEvent() {
        /**
         * Only the id is checked, and data defaults to empty, so AudioChunk(id, finished = true)
         * is a valid end marker.
         */
        init {
            require(chunkId.isNotBlank()) { "audio chunk id must not be blank" }
        }
    }

    data class AudioText(
        val audioId: String,
        val text: String,
    ) : AiOralVoiceChatEvent() {
        init {
            require(audioId.isNotBlank()) { "audio text id must not be blank" }
            require(text.isNotBlank()) { "audio text must not be blank" }
        }
    }

    data class Control(
        val result: AiOralControlResult,
    ) : AiOralVoiceChatEvent()

    data class Error(
        val message: String,
    ) : AiOralVoiceChatEvent() {
        init {
            require(message.isNotBlank()) { "error message must not be blank" }
        }
    }

    object Spam : AiOralVoiceChatEvent()

    data class Text(
        val text: String,
    ) : AiOralVoiceChatEvent() {
        init {
            require(text.isNotBlank()) { "text must not be blank" }
        }
    }
}
