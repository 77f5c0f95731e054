/*
 * Holds one check's outcome: issues, warnings of the same kinds, and optional microsecond
 * measurements that default to null.
 */
package com.dradenor.yike.mvp.aioral.video.media

data class AiOralMergedVideoValidationResult(
    val issues: Set<AiOralMergedVideoIssue>,
    val audioDurationDriftUs: Long? = null,
    val wallClockAudioDurationUs: Long? = null,
    val validPcmDurationUs: Long? = null,
    val validationAudioDurationUs: Long? = null,
    val audioWallClockDriftUs: Long? = null,
    val audioOffsetDriftUs: Long? = null,
    val audioVideoTailDriftUs: Long? = null,
    val warnings: Set<AiOralMergedVideoIssue> = emptySet()
) {
    /**
     * Only the issues set decides validity, so warnings and drift values never make a result
     * invalid.
     */
    val isValid: Boolean
        get() = issues.isEmpty()
}
