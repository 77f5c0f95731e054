/*
 * Immutable value holding a task's identifiers, its separate video and audio files, microsecond
 * elapsed-time marks for start, stop, offset and finalize, and a creation time.
 */
package com.dradenor.yike.mvp.aioral.video.job

import java.io.File

data class AiOralVideoHandoffDraft(
    val taskId: String,
    val sessionId: String,
    val flowId: String,
    val attemptId: String,
    val stage: String,
    val lessonId: String,
    val courseId: String,
    val tid: String,
    val videoFile: File,
    val audioFile: File,
    val videoStartElapsedUs: Long,
    val audioStartElapsedUs: Long,
    val audioOffsetUs: Long,
    val audioStopElapsedUs: Long,
    val videoFinalizeElapsedUs: Long,
    val createdAt: Long,
)
