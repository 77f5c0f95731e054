package com.dradenor.yike.mvp.aioral.video.job

/**
 * Receives an upload's outcome through one of two methods.
 */
interface AiOralVideoUploadCallback {

    /**
     * @param remoteUrl 上传后的远程链接。
     */
    fun onSuccess(remoteUrl: String)

    /**
     * @param errorCode 业务错误代码。
     */
    fun onFailure(errorCode: String)
}
