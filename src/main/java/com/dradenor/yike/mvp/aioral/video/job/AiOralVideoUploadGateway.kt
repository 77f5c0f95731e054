package com.dradenor.yike.mvp.aioral.video.job

import java.io.Closeable
import java.io.File

/**
 * The result arrives through the callback; the returned Closeable represents the pending upload.
 */
interface AiOralVideoUploadGateway {

    /**
     * @param taskId 任务标识。
     * @param file 待上传的文件。
     * @param callback 接收上传结果。
     */
    fun upload(
        taskId: String,
        file: File,
        callback: AiOralVideoUploadCallback
    ): Closeable
}
