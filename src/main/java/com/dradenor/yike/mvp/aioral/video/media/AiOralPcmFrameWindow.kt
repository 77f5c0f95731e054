/*
 * Describes a span of PCM frames by start, count and sample rate, with two flags, deriving its
 * duration from the frame count.
 */
package com.dradenor.yike.mvp.aioral.video.media

internal data class AiOralPcmFrameWindow(
    val startFrame: Long,
    val frameCount: Long,
    val sampleRate: Int,
    val hasGaplessMetadata: Boolean,
    val wasCappedByRecordedDuration: Boolean,
) {
    val durationUs: Long
        get() = AiOralAudioTimeline.presentationTimeUs(frameCount, sampleRate)
}
