/*
 * Holds one persisted snapshot of a video job: its state and version, retry schedule, last error
 * code, final and remote locations, and optional merge metadata.
 */
package com.dradenor.yike.mvp.aioral.video.job

data class AiOralVideoJobRecord(
    val schemaVersion: Int,
    val taskId: String,
    val state: AiOralVideoJobState,
    val stateVersion: Long,
    val retryStage: AiOralVideoRetryStage?,
    val retryCount: Int,
    val nextRetryAt: Long,
    val lastErrorCode: String?,
    val finalPath: String?,
    val remoteUrl: String?,
    val updatedAt: Long,
    val mergeMetadata: AiOralVideoMergeMetadata? = null
)
