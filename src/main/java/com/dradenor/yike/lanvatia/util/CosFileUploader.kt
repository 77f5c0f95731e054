/*
 * Uploads an audio file through UploadFilePresent and reports the outcome on the IFileUploader
 * callback. The file's absolute path goes out with the fixed type "mp3" and the unit, courseId and
 * lessonId taken from params. On success the returned url is passed on; on failure the url is
 * null.
 */
package com.dradenor.yike.lanvatia.util

import android.app.Activity
import com.baidu.media.AppLogger
import com.baidu.media.NumberUtil
import com.dradenor.yike.mvp.plugin.videorecord.net.UploadFilePresent
import java.io.File

class CosFileUploader(private val context: Activity) : IFileUploader {

    private val TAG = "CosFileUploader"

    override fun upload(file: File, params: Map<String, String>, callback: (isSuc: Boolean, info: String, url: String?) -> Unit) {
        UploadFilePresent(
            context, file.absolutePath,
            params["unit"] ?: "",
            "mp3",
            params["courseId"]?.let { NumberUtil.parseLong(it) } ?: 0,
            params["lessonId"]?.let { NumberUtil.parseLong(it) } ?: 0
        ).getCredentials(object : UploadFilePresent.UploadFileListener {

            override fun UploadFileSuccess(
                bucket: String,
                filename: String,
                url: String
            ) {
                AppLogger.instance.getLogger().d(TAG, "upload success: url=$url")
                // Bucket and filename are dropped, and only the url reaches the caller.
                callback.invoke(true, "success", url)
            }

            override fun UploadFileFail() {
                AppLogger.instance.getLogger().e(TAG, "upload fail")
                callback.invoke(false, "upload failed", null)
            }
        })
    }
}
