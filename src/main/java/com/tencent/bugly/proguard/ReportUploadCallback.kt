/*
 * Wraps an optional upload callback for one report: each outcome goes to the wrapped callback
 * first, then is recorded on the report data, then sent to UploadListenerMng.
 */
package com.tencent.bugly.proguard

import com.tencent.bugly.common.reporter.upload.UploadListenerMng

class ReportUploadCallback(private val reportData: ReportData, private val callback: UploadCallback?) : UploadCallback {

    override fun onFailure(responseCode: Int, errorMessage: String, errorCode: Int, info: Int) {
        // The wrapped callback runs before the success flag is set.
        callback?.onFailure(responseCode, errorMessage, errorCode, info)
        reportData.setUploadSuccess(false)
        UploadListenerMng.onUploadFailure(reportData.getUploadKey(), reportData.getUploadParams())
    }

    override fun onSuccess(responseCode: Int, info: Int) {
        callback?.onSuccess(responseCode, info)
        reportData.setUploadSuccess(true)
        UploadListenerMng.onUploadSuccess(reportData.getUploadKey(), reportData.getUploadParams())
    }
}
