/*
 * Immutable value record that bundles a job's identifiers, the paths of separate video and audio
 * files, their timing values, their source sizes, a creation value and a schema version.
 */
package com.dradenor.yike.mvp.aioral.video.job

/**
 * Data-class equality compares all nineteen fields, so two handoffs are equal only when every
 * value matches.
 */
data class AiOralVideoHandoff(
    val schemaVersion: Int,
    val taskId: String,
    val sessionId: String,
    val flowId: String,
    val attemptId: String,
    val stage: String,
    val lessonId: String,
    val courseId: String,
    val tid: String,
    val videoPath: String,
    val audioPath: String,
    val videoStartElapsedUs: Long,
    val audioStartElapsedUs: Long,
    val audioOffsetUs: Long,
    val audioStopElapsedUs: Long,
    val videoFinalizeElapsedUs: Long,
    val sourceVideoSize: Long,
    val sourceAudioSize: Long,
    val createdAt: Long
)
