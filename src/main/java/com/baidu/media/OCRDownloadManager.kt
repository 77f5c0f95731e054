/*
 * Downloads a URL into a file through a shared OkHttp client and reports the outcome to a
 * callback. initClient must run before download; otherwise client stays null, no request is sent
 * and the callback receives an error. The transfer runs inside a flow on the IO dispatcher, while
 * the flow is collected on the main scope, where the success callback fires. Any exception thrown
 * along the way is caught and passed to onError.
 */
package com.baidu.media

import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

object OCRDownloadManager {
    private const val TAG = "OCRDownloadManager"
    private var client: OkHttpClient? = null

    fun initClient() {
        if (client == null) {
            client = HttpClientManager.getInstance().getDefaultClient()
        }
    }

    fun download(url: String, filePath: String, callback: ResultCallback2) {
        AppScopes.mainScope.launch {
            flow {
                HallLog.debug(TAG, "thread:" + Thread.currentThread().name + ",开始下载")

                val request = Request.Builder().url(url).build()
                val call = client?.newCall(request)
                val response = call?.execute()
                if (response != null && response.isSuccessful) {
                    val inputStream = response.body?.byteStream()
                    val outputFile = File(filePath)
                    if (!FileDayCheck.fileExists(filePath)) {
                        FileDayCheck.recreateFile(filePath)
                    }
                    val outputStream = FileOutputStream(outputFile)
                    try {
                    val buffer = ByteArray(4096)
                    var bytesRead = -1

                    // Copies 4096-byte chunks until read returns -1; a null body counts as already
                    // ended and leaves an empty file.
                    while ((inputStream?.read(buffer) ?: -1).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }

                    } finally {
                        outputStream.close()
                        inputStream?.close()
                    }
                    // The emitted value only signals completion to the collector, which then calls
                    // onSuccess.
                    emit(200)
                } else {
                    // Runs on the IO thread, unlike onSuccess; with no client the response is null
                    // and the message is the text null.
                    callback.onError(response?.code.toString())
                    response?.close()
                }
            }.flowOn(Dispatchers.IO).catch {
                HallLog.error(TAG, "异常:$it")
                callback.onError(it.toString())
            }.collect {
                HallLog.debug(TAG, "thread:" + Thread.currentThread().name + ",下载完成～")
                callback.onSuccess()
            }
        }
    }

}
