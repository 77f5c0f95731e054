/*
 * Holds one recorded answer's video and audio for upload, with elapsed-time timestamps in
 * microseconds. The init block rejects blank identifiers and inconsistent timestamps at
 * construction, so later code can rely on them.
 */
package com.dradenor.yike.mvp.aioral.video

import com.dradenor.yike.mvp.aioral.model.AiOralStage

data class AiOralVideoUploadJob(
    val sessionId: String,
    val stage: AiOralStage,
    val video: AiOralRecordedVideo,
    val audioLocalPath: String,
    val videoStartElapsedUs: Long,
    val audioStartElapsedUs: Long,
    val audioStopElapsedUs: Long,
    val videoFinalizeElapsedUs: Long,
    val audioOffsetUs: Long
) {
    init {
        require(sessionId.isNotBlank()) { "sessionId must not be blank" }
        require(audioLocalPath.isNotBlank()) { "audioLocalPath must not be blank" }
        require(videoStartElapsedUs >= 0L) { "videoStartElapsedUs must be non-negative" }
        require(audioStartElapsedUs >= 0L) { "audioStartElapsedUs must be non-negative" }
        // Stop may equal start, so a zero-length audio span passes. For example, start 1000 and
        // stop 1000 is accepted.
        require(audioStopElapsedUs >= audioStartElapsedUs) { "audioStopElapsedUs must not precede audioStartElapsedUs" }
        require(videoFinalizeElapsedUs >= videoStartElapsedUs) { "videoFinalizeElapsedUs must not precede videoStartElapsedUs" }
        require(audioOffsetUs >= 0L) { "audioOffsetUs must be non-negative" }
    }
}
