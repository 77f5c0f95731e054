/*
 * Holds the analyzer's result; with no samples, timestamps and duration are zero.
 */
package com.dradenor.yike.mvp.aioral.video.media

internal data class AiOralMediaPtsSequenceSummary(
    val sampleCount: Int,
    val firstPtsUs: Long,
    val lastPtsUs: Long,
    val durationUs: Long,
    val strictlyMonotonic: Boolean,
)
