/*
 * Names each problem a merged-video check can report: missing tracks, out-of-order timestamps,
 * changed video and audio timing drift.
 */
package com.dradenor.yike.mvp.aioral.video.media

enum class AiOralMergedVideoIssue {
    H264_TRACK_MISSING,
    AAC_TRACK_MISSING,
    VIDEO_PTS_NOT_MONOTONIC,
    AUDIO_PTS_NOT_MONOTONIC,
    VIDEO_SAMPLES_CHANGED,
    VIDEO_DURATION_DRIFT,
    VIDEO_ROTATION_CHANGED,
    AUDIO_DURATION_DRIFT,
    AUDIO_OFFSET_DRIFT,
    AUDIO_VIDEO_TAIL_DRIFT,
    AUDIO_EXCEEDS_VIDEO,
    MEDIA_UNREADABLE
}
