/*
 * Uploads a video file through AiOralCosUploadClient and passes the resulting URL, or a prefixed
 * error code, to the callback. The callback sits in an AtomicReference and getAndSet(null) hands
 * it over once, so only the first outcome reaches it and nothing arrives after close.
 */
package com.dradenor.yike.mvp.aioral.video.job

import android.content.Context
import com.dradenor.yike.mvp.aioral.upload.AiOralCosUploadClient
import java.io.Closeable
import java.io.File
import java.util.concurrent.atomic.AtomicReference

internal class AndroidAiOralVideoUploadGateway(
    private val context: Context
) : AiOralVideoUploadGateway {

    override fun upload(
        taskId: String,
        file: File,
        callback: AiOralVideoUploadCallback
    ): Closeable {
        val callbackHolder = AtomicReference(callback)
        val closeable = AiOralCosUploadClient.uploadFile(
            context,
            file.absolutePath,
            VIDEO_UNIT,
            VIDEO_FILE_TYPE,
            { url ->
                callbackHolder.getAndSet(null)?.onSuccess(url)
            },
            { errorCode ->
                val code = errorCode.toString().replace("-", "N")
                callbackHolder.getAndSet(null)?.onFailure("VIDEO_COS_$code")
            }
        )
        return Closeable {
            callbackHolder.set(null)
            closeable.close()
        }
    }

    companion object {
        private const val VIDEO_UNIT = "audio"
        private const val VIDEO_FILE_TYPE = "mp4"
    }
}
