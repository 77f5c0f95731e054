/*
 * Models each kind of message the WebSocket server sends as one closed, sealed hierarchy, so a
 * `when` over a WsServerMessage can cover every variant exhaustively. Every variant exposes a
 * nullable requestId, which lets a reply be tied to a request before its concrete type is checked.
 * The chat control variants sit under the nested ChatTextControl.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.ws

sealed class WsServerMessage {
    abstract val requestId: String?

    data class TtsBinary(
        override val requestId: String?,
        val audioId: String?,
        val finished: Boolean,
        val payload: ByteArray,
    ) : WsServerMessage() {
        // A data class's generated equals compares arrays by reference, so this override compares
        // payload by content: two messages carrying equal bytes are equal.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TtsBinary) return false
            return requestId == other.requestId &&
                audioId == other.audioId &&
                finished == other.finished &&
                payload.contentEquals(other.payload)
        }

        // Must agree with equals, so payload uses contentHashCode; a null id adds 0. With both ids
        // null and finished true, result is 1231 before the payload is folded in as 31 * 1231 +
        // its content hash.
        override fun hashCode(): Int {
            var result = requestId?.hashCode() ?: 0
            result = 31 * result + (audioId?.hashCode() ?: 0)
            result = 31 * result + finished.hashCode()
            result = 31 * result + payload.contentHashCode()
            return result
        }
    }

    data class AsrText(
        override val requestId: String?,
        val text: String,
        val isFinal: Boolean,
        val sequence: Int?,
        val duration: Long?,
        val provider: String?,
    ) : WsServerMessage()

    data class AsrFullText(
        override val requestId: String?,
        val text: String,
        val provider: String?,
    ) : WsServerMessage()

    data class AsrStartAck(override val requestId: String?, val provider: String?) : WsServerMessage()
    data class AsrEndAck(override val requestId: String?) : WsServerMessage()
    data class ChatStartAck(override val requestId: String?) : WsServerMessage()

    data class ChatTextAudioInfo(
        override val requestId: String?,
        val text: String?,
        val audioId: String?,
        val finished: Boolean,
        val hasAudio: Boolean,
    ) : WsServerMessage()

    data class ChatEnd(override val requestId: String?, val type: String) : WsServerMessage()

    data class ChatTextPlain(
        override val requestId: String?,
        val text: String,
        val customType: String?,
    ) : WsServerMessage()

    /**
     * Nested sealed class, so a `when` can match all control variants at once or each one on its
     * own.
     */
    sealed class ChatTextControl : WsServerMessage() {
        data class DigitalHumanFinishWithMap(
            override val requestId: String?,
            val finish: Boolean,
            val videoSliceMap: Map<Long, Long>,
        ) : ChatTextControl()

        data class Reward(
            override val requestId: String?,
            val rewardAction: String,
        ) : ChatTextControl()

        data class VoiceSlice(
            override val requestId: String?,
            val segmentId: String,
        ) : ChatTextControl()

        data class MultiRoundState(
            override val requestId: String?,
            val sessionId: String,
            val isContinue: Boolean,
            val isEnd: Boolean,
        ) : ChatTextControl()
    }

    data class SessionInfo(override val requestId: String?, val sessionId: String) : WsServerMessage()
    data class Spam(override val requestId: String?, val message: String?) : WsServerMessage()
    data class Error(override val requestId: String?, val errNo: Int, val errMsg: String?) : WsServerMessage()
    /**
     * A singleton with no fields, so every Unknown is the same instance and its requestId is
     * always null.
     */
    object Unknown : WsServerMessage() {
        override val requestId: String? = null
    }
}
