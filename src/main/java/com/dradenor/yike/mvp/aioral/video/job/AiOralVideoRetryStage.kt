/*
 * Three retry stages: merge, upload and report, in that declared order.
 */
package com.dradenor.yike.mvp.aioral.video.job

enum class AiOralVideoRetryStage {
    MERGE,
    UPLOAD,
    REPORT
}
