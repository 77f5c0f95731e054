/*
 * Builds one video post-processing metric record and flattens it to a string-keyed map for
 * reporting; the companion turns a raw task ID into a hash through AiOralUploadLogSanitizer for
 * the taskIdHash field.
 */
package com.dradenor.yike.mvp.aioral.video.job

/** Metric payload; task and device identifiers are carried as hashes. */
data class AiOralVideoMetric(
    val event: AiOralVideoMetricEvent,
    val taskIdHash: String?,
    val stage: String?,
    val errorCode: String?,
    val retryCount: Int? = null,
    val taskCount: Int? = null,
    val durationMillis: Long? = null,
    val driftUs: Long? = null,
    val deviceModelHash: String? = null,
    val androidApiLevel: Int? = null
) {
    /**
     * Keys mirror property names and event becomes its enum name; null fields stay in the map as
     * null entries rather than being dropped.
     */
    fun asSafeDimensions(): Map<String, Any?> = mapOf(
        "event" to event.name,
        "taskIdHash" to taskIdHash,
        "stage" to stage,
        "errorCode" to errorCode,
        "retryCount" to retryCount,
        "taskCount" to taskCount,
        "durationMillis" to durationMillis,
        "driftUs" to driftUs,
        "deviceModelHash" to deviceModelHash,
        "androidApiLevel" to androidApiLevel
    )

    companion object {
        fun taskIdHash(taskId: String): String = AiOralUploadLogSanitizer.hash(taskId)
    }
}
