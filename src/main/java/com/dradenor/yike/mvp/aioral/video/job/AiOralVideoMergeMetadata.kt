/*
 * Carries the valid PCM duration, in microseconds, reported by a merge.
 */
package com.dradenor.yike.mvp.aioral.video.job

data class AiOralVideoMergeMetadata(
    val validPcmDurationUs: Long
)
