/*
 * Receives an upload outcome: an error result or a parsed success result.
 */
package com.baidu.media

import http.model.UploadResult

import okhttp3.Call

interface UploadCallback {
    fun onFailed(call: Call?, e: ApiResult2)

    fun onSuccess(call: Call?, res: UploadResult)
}
