/*
 * Uploads an image that a web page sends as a "prefix,base64" string and returns the stored path
 * and url to the page. onAction checks the input on the calling thread. A GlobalScope coroutine
 * then decodes the data, writes it to a uniquely named cache file, uploads it through postImg and
 * deletes the file. Every reply after launch is sent inside withContext(Dispatchers.Main). postImg
 * turns the callback-based OkHttpServer upload into a suspend call, and upload errors come back in
 * ImgInfo.errMsg rather than being thrown.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import android.util.Base64
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.ApiResult2
import com.baidu.media.AppLogger2
import com.baidu.media.FileFormatDetector
import com.baidu.media.UploadCallback
import com.baidu.media.getCacheFile
import com.syronix.iot.pad.lib.http.okhttp.OkHttpServer
import com.syronix.iot.tools.AppContext
import com.dradenor.annotation.FeAction
import http.config.UploadParams
import http.model.UploadResult
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "iot_uploadImage")
class IotUploadImageAction : WebAction() {

    /**
     * A failed upload is represented by empty path and url with errMsg set.
     */
    data class ImgInfo(val path: String, val url: String, var errMsg: String? = null)

    /**
     * Suspends until one of the two upload callbacks resumes it. A failure, or a success missing
     * data, resumes with an ImgInfo holding empty strings and a message, so the caller checks
     * errMsg instead of catching.
     */
    private suspend fun postImg(file: File): ImgInfo = suspendCancellableCoroutine { cont ->
        val params =
            UploadParams(file, "image/*")
        OkHttpServer.getInstance()
            .postFile(params, object : UploadCallback {
                override fun onFailed(call: Call?, e: ApiResult2) {
                    cont.resume(ImgInfo("", "", e.toString()))
                }

                override fun onSuccess(call: Call?, res: UploadResult) {
                    val path = res.data?.path
                    val url = res.data?.url
                    // A response that has only one of path and url is treated as a failure.
                    if (path == null || url == null) {
                        cont.resume(ImgInfo("", "", "返回数据为空不合法"))
                        return
                    }
                    cont.resume(ImgInfo(path, url))
                }
            })
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        val img = params?.optString("img")
        if (img.isNullOrEmpty()) {
            returnCallback?.call(JSONObject().apply { put("errorMessage", "img is null or empty") })
            return
        }

        //格式：前缀,base64 数据
        val splitImg = img.split(",")
        // For example, "data:image/png;base64,AAAA" splits into two parts and only the part at
        // index 1 is decoded. With more commas, the parts after index 1 are ignored.
        if (splitImg.isNullOrEmpty() || splitImg.size < 2) {
            returnCallback?.call(JSONObject().apply { put("errorMessage", "splitImg数据为空 || splitImg.数量 < 2") })
            return
        }

        // No dispatcher is given, so this runs on Dispatchers.Default.
        GlobalScope.launch {
            val base64Str = splitImg[1]
            val decoded = try {
                Base64.decode(base64Str, Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                withContext(Dispatchers.Main) {
                    returnCallback?.call(JSONObject().apply { put("errorMessage", "base64 decode failed") })
                }
                return@launch
            }
            // The extension is taken from the decoded bytes, not from the prefix text, and falls
            // back to jpg when the format isn't recognized.
            val extension = FileFormatDetector.detect(decoded) ?: "jpg"
            // A millisecond timestamp plus a random non-negative long keeps concurrent requests
            // from writing to the same cache file.
            val filePrefix = "$SAVED_FILE_PREFIX${System.currentTimeMillis()}_${Random.nextLong(Long.MAX_VALUE)}"
            val fileName = "$filePrefix.$extension"
            val file = getCacheFile(AppContext.getApp(), fileName)
            AppLogger2.d(TAG, "filePath = ${file?.absolutePath}")
            if (file == null) {
                withContext(Dispatchers.Main) {
                    returnCallback?.call(JSONObject().apply { put("errorMessage", "文件为空") })
                }
                return@launch
            }

            try {
                FileOutputStream(file).use {
                    it.write(decoded)
                }
            } catch (e: IOException) {
                withContext(Dispatchers.Main) {
                    returnCallback?.call(JSONObject().apply { put("errorMessage", "write file failed") })
                }
                return@launch
            }

            if (!file.exists()) {
                withContext(Dispatchers.Main) {
                    returnCallback?.call(JSONObject().apply { put("errorMessage", "文件不存在") })
                }
                return@launch
            }

            val startTime = System.currentTimeMillis()
            val imgInfo = postImg(file)
            val path = imgInfo.path
            val url = imgInfo.url
            var errMsg = imgInfo.errMsg
            // On failure the message is extended with the file name, file size and elapsed
            // milliseconds, and that longer text is both logged and returned.
            if (!errMsg.isNullOrEmpty()) {
                errMsg = "fileName = $fileName errMsg = $errMsg fileSize = ${file.length()} duration = ${System.currentTimeMillis() - startTime}"
                AppLogger2.d(TAG, errMsg)
            }

            AppLogger2.i(TAG, "--->base size:${decoded.size}-->file fileName:${fileName}->length:${file.length()}")
            // The file is deleted whether or not the upload succeeded; the result of delete is not
            // checked.
            file.delete()

            val jOut = JSONObject().apply {
                put("path", path)
                put("url", url)
                // An empty errorMessage tells the page the upload succeeded.
                put("errorMessage", errMsg ?: "")
            }
            val jsonString = jOut.toString()
            withContext(Dispatchers.Main) {
                returnCallback?.call(jsonString)
            }
        }
    }

    companion object {
        @Deprecated("")
        const val SAVED_FILE_PREFIX = "iot_upload_img_"
        @Deprecated("")
        const val SAVED_FILE_SUFFIX = "jpg"

        /**
         * simpleName is nullable, so TAG is a String?.
         */
        val TAG = IotUploadImageAction::class.simpleName
    }
}
