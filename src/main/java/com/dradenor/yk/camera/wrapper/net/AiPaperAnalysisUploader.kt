/*
 * Compresses a photo of an exam paper, uploads it as a multipart "image" post, and reports the
 * picture id and size through a callback. Compression runs first. The compressed file must exist
 * and be non-empty before anything is posted, and each failed step is logged and ends in onFail.
 * The pending request is kept in a field so that cancel can stop it.
 */
package com.dradenor.yk.camera.wrapper.net

import android.app.Activity
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.model.v1.Picture
import com.baidu.media.NetRequest2
import com.dradenor.yk.camera.wrapper.event.AiPaperAnalysisLog
import com.dradenor.yk.camera.wrapper.model.AiPaperAnalysisImageItem
import com.dradenor.yk.camera.wrapper.utils.AiPaperAnalysisConstants
import com.dradenor.yk.camera.wrapper.utils.ImageUtils
import java.io.File

/**
 * AI检测试卷图片上传（压缩后上传）
 */
class AiPaperAnalysisUploader {

    interface Callback {
        fun onSuccess(item: AiPaperAnalysisImageItem)
        fun onFail()
    }

    /**
     * Set by each upload and cleared by cancel; null when nothing is pending.
     */
    private var request: NetRequest2<*>? = null

    fun cancel() {
        request?.cancel()
        request = null
    }

    fun upload(activity: Activity, sourceFile: File, callback: Callback) {
        // Compression runs on the calling thread with the size target, starting quality, quality
        // floor and long-edge cap taken from the constants.
        val compressedPath = ImageUtils.compressImageForAiPaper(
            sourceFile.absolutePath,
            AiPaperAnalysisConstants.TARGET_SIZE_BYTES,
            AiPaperAnalysisConstants.FIRST_COMPRESS_QUALITY,
            AiPaperAnalysisConstants.MAX_LONG_EDGE,
            AiPaperAnalysisConstants.MIN_COMPRESS_QUALITY,
        )
        if (compressedPath.isNullOrEmpty()) {
            AiPaperAnalysisLog.error("upload compress failed path=${sourceFile.absolutePath}")
            callback.onFail()
            return
        }
        val uploadFile = File(compressedPath)
        // A zero-length file is treated the same as a missing one, so no empty body is ever
        // posted.
        if (!uploadFile.exists() || uploadFile.length() <= 0L) {
            AiPaperAnalysisLog.error("upload file invalid path=$compressedPath")
            callback.onFail()
            return
        }
        request = Net.post(
            activity,
            Picture.Input.buildInput(),
            "image",
            uploadFile,
            object : Net.SuccessListener<Picture>() {
                override fun onResponse(response: Picture) {
                    // The item pairs the server's pid (empty when null) and reported dimensions
                    // with the original file path, not the compressed one.
                    callback.onSuccess(
                        AiPaperAnalysisImageItem(
                            response.pid.orEmpty(),
                            response.width,
                            response.height,
                            sourceFile.absolutePath,
                        )
                    )
                }
            },
            object : Net.ErrorListener() {
                override fun onErrorResponse(error: NetError?) {
                    AiPaperAnalysisLog.error("upload request failed path=$compressedPath error=$error")
                    callback.onFail()
                }
            },
        )
    }
}
