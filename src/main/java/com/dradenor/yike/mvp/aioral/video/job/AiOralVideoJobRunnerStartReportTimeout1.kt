/*
 * A report timeout goes through the callback's ordinary failure path with VIDEO_REPORT_TIMEOUT.
 */
package com.dradenor.yike.mvp.aioral.video.job

class AiOralVideoJobRunnerStartReportTimeout1(private val callback: AiOralVideoJobRunner.SingleReportCallback): Function0<Unit> {
    override operator fun invoke() {
        callback.onFailure(errorCode = "VIDEO_REPORT_TIMEOUT")
    }
}
