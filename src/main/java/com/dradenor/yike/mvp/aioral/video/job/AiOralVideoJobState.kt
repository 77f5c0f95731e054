/*
 * Lists a video job's stages. isTerminal is true only for COMPLETED, TERMINAL_FAILED and
 * DISCARDED.
 */
package com.dradenor.yike.mvp.aioral.video.job

enum class AiOralVideoJobState {
    PENDING,
    MERGING,
    VALIDATING,
    READY_TO_UPLOAD,
    UPLOADING,
    REPORTING,
    RETRY_WAIT,
    COMPLETED,
    TERMINAL_FAILED,
    DISCARDED;

    val isTerminal: Boolean
        get() = this == COMPLETED || this == TERMINAL_FAILED || this == DISCARDED
}
