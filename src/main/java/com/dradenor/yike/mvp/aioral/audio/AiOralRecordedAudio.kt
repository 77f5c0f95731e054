/*
 * Holds a recorded clip's path and duration, validated on construction.
 */
package com.dradenor.yike.mvp.aioral.audio

data class AiOralRecordedAudio(
    val localPath: String,
    val durationMillis: Long,
) {
    init {
        require(localPath.isNotBlank()) { "localPath must not be blank" }
        // Zero duration is accepted.
        require(durationMillis >= 0) { "durationMillis must be non-negative" }
    }
}
