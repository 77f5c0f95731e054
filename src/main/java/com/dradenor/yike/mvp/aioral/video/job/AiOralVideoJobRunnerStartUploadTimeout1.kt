/*
 * An upload timeout goes through the callback's ordinary failure path with VIDEO_UPLOAD_TIMEOUT.
 */
package com.dradenor.yike.mvp.aioral.video.job

class AiOralVideoJobRunnerStartUploadTimeout1(private val callback: AiOralVideoJobRunner.SingleUploadCallback): Function0<Unit> {
    override operator fun invoke() {
        callback.onFailure(errorCode = "VIDEO_UPLOAD_TIMEOUT")
    }
}
