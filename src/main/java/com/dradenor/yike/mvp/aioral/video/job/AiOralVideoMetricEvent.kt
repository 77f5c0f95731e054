/*
 * Lists the pipeline steps a metric can describe; asSafeDimensions reports the chosen constant's
 * name under "event".
 */
package com.dradenor.yike.mvp.aioral.video.job

enum class AiOralVideoMetricEvent {
    CAMERA_START,
    CAMERA_FINALIZE,
    HANDOFF,
    TASK_SCAN,
    TASK_CLAIM,
    MERGE,
    VALIDATION,
    VALIDATION_WARNING,
    DRIFT,
    RECOVERY,
    COS_UPLOAD,
    RESULT_REPORT,
    RETRY,
    CLEANUP,
    WEAK_LINK_DOWNGRADE,
    TOTAL_DURATION
}
