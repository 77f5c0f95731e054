/*
 * Refines a download error code by checking connectivity first and then looking for known text in
 * the exception's stack trace. It logs the chosen code with the task info.
 */
package com.baidu.media

import android.util.Log

import com.baidu.homework.common.utils.NetUtils

object ErrorCodeMapper {

    fun mapErrorCode(
            code: DownloadErrorCode,
            taskInfo: DownloadTaskInfo?,
            exception: Exception?,
    ): DownloadErrorCode {
        var code = code
        // Log.getStackTraceString returns an empty string for a null exception, so no text branch
        // can match in that case.
        val errorMessage = Log.getStackTraceString(exception)
        // Branches are tried in order and the first match wins, so an offline device gets
        // BLOCK_200 even if the trace mentions ENOSPC; with no match the incoming code is
        // returned.
        when {
            !NetUtils.isNetworkConnected() ->
                code = DownloadErrorCode.BLOCK_200
            errorMessage.contains("md5值校验失败") ->
                code = DownloadErrorCode.BLOCK_401
            errorMessage.contains("ENOSPC") || errorMessage.contains("No space left on device") ->
                code = DownloadErrorCode.BLOCK_500
            errorMessage.contains("net::ERR_CERT_DATE_INVALID") ->
                code = DownloadErrorCode.BLOCK_702
        }

        DownloadLogger.log("getErrorCode：$code  ${code.abnormalName}" +
                "   message：$errorMessage   ${taskInfo ?: ""}")
        return code
    }
}
