package com.dradenor.yike.mvp.aioral.video.job

/**
 * Identifies which processing step a retry applies to.
 */
internal enum class AiOralVideoRetryStage {
    MERGE,
    UPLOAD,
    REPORT
}
