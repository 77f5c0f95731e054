/*
 * Groups the source, merged and audio track summaries with expected audio duration and offset, in
 * microseconds, for one check.
 */
package com.dradenor.yike.mvp.aioral.video.media

data class AiOralMergedVideoValidationInput(
    val sourceVideo: AiOralMediaTrackSummary,
    val mergedVideo: AiOralMediaTrackSummary,
    val audio: AiOralMediaTrackSummary,
    val expectedAudioDurationUs: Long,
    val audioOffsetUs: Long,
    val validPcmDurationUs: Long? = null
)
