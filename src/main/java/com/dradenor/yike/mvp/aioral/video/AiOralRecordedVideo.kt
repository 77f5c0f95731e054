package com.dradenor.yike.mvp.aioral.video

/**
 * One completed local video segment.
 *
 * 录制完成后的一段本地视频。
 */
data class AiOralRecordedVideo(
    val localPath: String,
    val durationMillis: Long,
    /**
     * 视频片段起始坐标。
     *
     * Video coordinate of the segment start.
     */
    val videoStartElapsedUs: Long,
    /**
     * Finalize 时的视频坐标，不得早于 segment 起始坐标。
     *
     * Video coordinate at finalization, never earlier than the segment start coordinate.
     */
    val finalizeElapsedUs: Long
) {
    init {
        require(!localPath.isBlank()) { "localPath must not be blank" }
        require(durationMillis >= 0L) { "durationMillis must be non-negative" }
        require(videoStartElapsedUs >= 0L) {
            "videoStartElapsedUs must be non-negative"
        }
        // Equal coordinates are accepted, so a segment may finalize at its own start; negative
        // start values are rejected separately above.
        require(finalizeElapsedUs >= videoStartElapsedUs) {
            "finalizeElapsedUs must not precede videoStartElapsedUs"
        }
    }
}
