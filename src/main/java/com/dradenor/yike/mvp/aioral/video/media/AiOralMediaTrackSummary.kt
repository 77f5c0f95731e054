/*
 * Per-track result pairing timestamp summary fields with mime type, total sample bytes,
 * fingerprint and rotation.
 */
package com.dradenor.yike.mvp.aioral.video.media

data class AiOralMediaTrackSummary(
    val mimeType: String,
    val sampleCount: Int,
    val firstPtsUs: Long,
    val lastPtsUs: Long,
    val durationUs: Long,
    val strictlyMonotonic: Boolean,
    val totalSampleBytes: Long,
    val sampleFingerprint: String,
    val rotationDegrees: Int = 0,
)
