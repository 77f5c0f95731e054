/*
 * Models the outcome of one upload for a session: either a remote URL or a failure reason. Both
 * variants reject blank values when constructed.
 */
package com.dradenor.yike.mvp.aioral.video

sealed class AiOralVideoUploadResult {
    abstract val sessionId: String

    data class Success(
        override val sessionId: String,
        val remoteUrl: String
    ) : AiOralVideoUploadResult() {
        /**
         * Construction throws IllegalArgumentException if the session id or URL is empty or only
         * whitespace.
         */
        init {
            require(sessionId.isNotBlank()) { "sessionId must not be blank" }
            require(remoteUrl.isNotBlank()) { "remoteUrl must not be blank" }
        }
    }

    data class Failure(
        override val sessionId: String,
        val reason: String
    ) : AiOralVideoUploadResult() {
        init {
            require(sessionId.isNotBlank()) { "sessionId must not be blank" }
            require(reason.isNotBlank()) { "reason must not be blank" }
        }
    }
}
