/*
 * Receives the outcome of a report; failures carry an error code.
 */
package com.dradenor.yike.mvp.aioral.video.job

interface AiOralVideoReportCallback {

    fun onSuccess()

    /**
     * @param errorCode 业务错误代码。
     */
    fun onFailure(errorCode: String)
}
