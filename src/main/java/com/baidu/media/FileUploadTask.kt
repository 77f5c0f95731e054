/*
 * Uploads an image and then a video to an address obtained from a parameter request, and reports
 * progress and outcome through a callback. uploadFileVideo starts a coroutine in the activity's
 * lifecycle scope and passes each file through uploadFile. That function fetches the form
 * parameters, builds a multipart body from them and posts it with progress tracking, then takes
 * the file URL from the Location header. The uploadJob and call fields are overwritten on each
 * upload, so isUploadDone and cancelTask act only on the latest one.
 */
package com.baidu.media

import android.app.Activity
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import com.baidu.homework.bean.DistributeInfo
import com.baidu.homework.bean.UploadResult

import com.baidu.homework.common.net.Net
import com.dradenor.net.OkHttpClientFactory
import com.dradenor.nlog.statistics.Statistics
import java.io.File
import java.net.URL
import java.net.URLConnection
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileUploadTask {

    private val logTag = "FileUploadTask"

    /**
     * Set by uploadFileVideo and read by isUploadDone and cancelTask.
     */
    private var uploadJob: Job? = null
    var imageUrl: String? = ""
    var videoUrl: String? = ""
    /**
     * Assigned just before the blocking execute so that cancelTask, called from another thread,
     * can abort an upload already in progress.
     */
    private var call: Call? = null

    fun uploadFileVideo(
        activity: Activity,
        imageFile: File,
        videoFile: File,
        callback: (UploadResult) -> Unit
    ) {
        try {
            // The coroutine is tied to the activity's lifecycle and is cancelled when the activity
            // is destroyed; if the activity is not a FragmentActivity, the cast throws, the catch
            // below handles it and the callback is never invoked.
            uploadJob = (activity as FragmentActivity).lifecycleScope.launch {
                Statistics.onNlogStatEvent(StatusCodes.f1aCode4)
                HallLogger.info(logTag, "uploadFileVideo 开始上传操作")
                // The image is uploaded without a progress callback, so UPLOADING events come only
                // from the video.
                imageUrl = uploadFile(imageFile)
                // A failed upload returns "" and a missing Location header returns null;
                // isNullOrEmpty treats both as failure.
                if (imageUrl.isNullOrEmpty()) {
                    callback.invoke(UploadResult(UploadResult.UploadStatus.FAIL,"上传失败"))
                    return@launch
                }

                videoUrl = uploadFile(videoFile, callback)
                if (videoUrl.isNullOrEmpty()) {
                    sendStatEvent(0, 0, "")
                    callback.invoke(UploadResult(UploadResult.UploadStatus.FAIL,"上传失败"))
                    return@launch
                }
                callback.invoke(UploadResult(UploadResult.UploadStatus.FINISH,"上传成功"))
            }
        } catch (e: Exception) {
            // Only exceptions thrown while launching reach this catch, not those thrown inside the
            // coroutine body.
            e.printStackTrace()
            HallLogger.error(logTag, "uploadFileVideo Exception ${e.message}")
        }
    }

    suspend fun uploadFile(file: File?, progressBack: ((UploadResult) -> Unit)? = null): String? {
        if (file == null || !file.exists() || file.length() <= 0) {
            return null
        }

        // Parameters are fetched again for every file, so one uploadFileVideo call makes two
        // parameter requests.
        val uploadParamMap = fetchUploadParams()
        if (uploadParamMap.isNullOrEmpty()) {
            sendStatEvent(2, UploadResult.UploadStatus.FAIL.id, "request error")
            HallLogger.error(logTag, "请求下发参数接口失败")
            return null
        }

        HallLogger.info(logTag, "uploadFile logistics/distribute/api ："+" response data = " + uploadParamMap)

        val uploadUrl: String? = uploadFile2Server(file, uploadParamMap, progressBack)
        HallLogger.info(logTag, "uploadFile 文件上传服务返回的URL = $uploadUrl")

        return uploadUrl
    }

    private suspend fun fetchUploadParams() : Map<String, String>? {
        return withContext(Dispatchers.Default) {
            try {
                // The request blocks, so it runs on Dispatchers.Default, and any exception becomes
                // null, which uploadFile reports as a request error.
                Net.postSync(DistributeInfo.DistributeRequest.create("speech_auth"), mapOf<String, String>().javaClass)
            } catch (e: Exception) {
                HallLogger.error(logTag, "getUploadParam Exception : ${e.message}")
                null
            }
        }
    }

    private fun buildMultipartBody(file: File, uploadParamMap: Map<String, String>): RequestBody {

        // The suffix starts at the first dot, so "clip.part.mp4" gives ".part.mp4"; a name without
        // a dot makes substring throw, and uploadFile2Server catches that as a network error.
        val fileSuffix: String = file.name.substring(file.name.indexOf(".", 0), file.name.length)
        // A missing fileID is concatenated as the text "null", for example "null.mp4".
        val fileKey = uploadParamMap["fileID"] + fileSuffix

        val multipartBodyBuilder = MultipartBody.Builder()
        multipartBodyBuilder.setType(MultipartBody.FORM)
        // Each !! throws when a parameter is missing, and the exception surfaces in
        // uploadFile2Server's catch.
        multipartBodyBuilder
            .addFormDataPart("x-cos-security-token", uploadParamMap["x-cos-security-token"]!!)
            .addFormDataPart("key", fileKey)
            .addFormDataPart("policy", uploadParamMap["policy"]!!)
            .addFormDataPart("q-sign-algorithm", uploadParamMap["q-sign-algorithm"]!!)
            .addFormDataPart("q-ak", uploadParamMap["q-ak"]!!)
            .addFormDataPart("q-key-time", uploadParamMap["q-key-time"]!!)
            .addFormDataPart("q-signature", uploadParamMap["q-signature"]!!)
            .addFormDataPart("file", file.name, file.asRequestBody(guessContentType(file.name).toMediaTypeOrNull()))
        return multipartBodyBuilder.build()
    }

    private fun guessContentType(filename: String) : String {
        // The JDK file-name map picks the type from the extension; unknown extensions fall back to
        // a generic binary type.
        return URLConnection.getFileNameMap().getContentTypeFor(filename) ?: "application/octet-stream"
    }

    /**
     * 上传文件到下发参数中的地址并返回上传后的URL
     * @param event          要上传的文件
     * @param uploadParamMap 包含上传参数的Map
     * @return 上传文件后的URL
     */
    private suspend fun uploadFile2Server(
        event: File,
        uploadParamMap: Map<String, String>,
        progressBack: ((UploadResult) -> Unit)?,
    ): String? {
        return withContext(Dispatchers.Default) {
            try {
                HallLogger.info(logTag, "uploadFile2Server 开始上传文件：$event")
                // A missing addr gives URL(""), which throws MalformedURLException and is handled
                // by the catch below.
                val url = URL(uploadParamMap["addr"] ?: "")
                val request = Request.Builder()
                    .url(url)
                    .post(ProgressRequestBody(buildMultipartBody(event, uploadParamMap), object : ProgressRequestBody.ProgressListener {
                        private var lastNotifyTime = 0L
                        override fun onProgress(currentBytes: Long, contentLength: Long, done: Boolean) {
                            HallLogger.info(logTag, "上传文件，currentBytes = $currentBytes contentLength: $contentLength done : $done")
                            // Notifications are throttled to at most one per 10 ms, but the final
                            // one with done set always passes; lastNotifyTime starts at 0, so the
                            // first call passes as well.
                            if (SystemClock.elapsedRealtime() - lastNotifyTime >= 10 || done) {
                                lastNotifyTime = SystemClock.elapsedRealtime()
                                // The callback runs in a child coroutine on Dispatchers.IO, so
                                // withContext does not return until all pending progress callbacks
                                // have finished.
                                launch(Dispatchers.IO) {
                                    progressBack?.invoke(UploadResult(UploadResult.UploadStatus.UPLOADING, currentBytes, contentLength))
                                }
                            }
                        }
                    }))
                    .build()
                val client: OkHttpClient = OkHttpClientFactory.getInstance().createClientBuilder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .hostnameVerifier { hostname, session ->
                        HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
                    }.build()
                ReportHub.allowHost(url.host)
                // If cancelTask cancels this call, execute throws an IOException, which ends up in
                // the catch below.
                call = client.newCall(request)
                val response = call?.execute()
                HallLogger.info(logTag, "uploadFile2Server 上传腾讯服务器返回 response = $response")
                if (response?.isSuccessful == true) {
                    // Closing releases the body, but the headers stay readable on the response
                    // object.
                    response.close()
                    val url = response.header("Location")
                    HallLogger.info(logTag, "uploadFile2Server 上传腾讯服务器返回的URL：= $url")
                    url
                } else {
                    response?.close()
                    // An HTTP failure is logged with its status code and message, and "" is
                    // returned so that callers see the failure.
                    sendStatEvent(2, response?.code, response?.message)
                    ""
                }

            } catch (e: Exception) {
                HallLogger.error(logTag, " uploadFile2Server error messge = " + e.message)
                sendStatEvent(2, UploadResult.UploadStatus.NET_ERROR.id, e.message)
                ""
            }
        }
    }

    /**
     * States 0 and 1 send only the state; state 2 also sends the error number and message, and a
     * null errNum is sent as the text "null".
     */
    private fun sendStatEvent(state: Int, errNum: Int?, errMsg: String?) {
        when (state) {
            0, 1 -> Statistics.onNlogStatEvent(
                StatusCodes.f1aCode5,
                "state", state.toString()
            )
            2 -> Statistics.onNlogStatEvent(
                StatusCodes.f1aCode5,
                "state", state.toString(), "err_no", errNum.toString(), "err_msg", errMsg
            )
            else -> {}
        }
    }

    fun isUploadDone() : Boolean {
        // Returns true when no job has been started or the last job has completed or been
        // cancelled.
        val isDone = !(uploadJob?.isActive ?: false)
        HallLogger.info(logTag, "isUploadDone  = $isDone ")
        return isDone
    }

    fun cancelTask() {
        try {
            val isActive = uploadJob?.isActive ?: false
            HallLogger.info(logTag, "cancelTask 用户取消了  isActivie = $isActive ")
            // The cancellation event is sent only if a job was still running.
            if (isActive) {
                sendStatEvent(1, 0, "")
            }
            uploadJob?.cancel()
            call?.let {
                // This return exits cancelTask itself, skipping a call that is already cancelled.
                if (it.isCanceled()) return
                it.cancel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
