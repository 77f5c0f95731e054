/*
 * Gives the job access to media operations: a storage-space check, a merge that may throw
 * IOException and returns the final file with its metadata, validation within a drift bound, a
 * check for a completed final file, and cleanup of temporary files.
 */
package com.dradenor.yike.mvp.aioral.video.job

import java.io.IOException

interface AiOralVideoMediaGateway {
    fun hasSufficientSpace(
        handoff: AiOralVideoHandoff,
        files: AiOralVideoTaskFiles
    ): Boolean

    @Throws(IOException::class)
    fun merge(
        handoff: AiOralVideoHandoff,
        files: AiOralVideoTaskFiles
    ): AiOralVideoMergeOutcome

    /**
     * maxDriftUs is in microseconds, and mergeMetadata may be null.
     */
    fun validate(
        handoff: AiOralVideoHandoff,
        files: AiOralVideoTaskFiles,
        maxDriftUs: Long,
        mergeMetadata: AiOralVideoMergeMetadata?
    ): AiOralVideoValidationOutcome

    fun hasCompletedFinal(files: AiOralVideoTaskFiles): Boolean

    @Throws(IOException::class)
    fun clearTemporaryFiles(files: AiOralVideoTaskFiles)
}
