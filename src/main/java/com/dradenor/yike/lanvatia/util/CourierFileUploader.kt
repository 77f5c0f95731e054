/*
 * Posts an audio file as a multipart form with OkHttp and attaches the app's common cookies. It
 * reports the result asynchronously through the IFileUploader callback. The request is built from
 * a fresh client, a form body, a host-rewritten url and one Cookie header, and is then enqueued,
 * so the callback runs on an OkHttp dispatcher thread. On success no url is returned; the raw
 * response text is passed as info instead.
 */
package com.dradenor.yike.lanvatia.util

import android.text.TextUtils
import com.baidu.homework.common.net.core.HWNetwork
import com.baidu.homework.common.utils.CookieHelper
import com.baidu.media.AppLogger
import com.baidu.media.ApiHost
import com.baidu.media.HostRuleService
import com.dradenor.net.OkHttpClientFactory
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class CourierFileUploader : IFileUploader {

    private val TAG = "CourierFileUploader"

    override fun upload(file: File, params: Map<String, String>, callback: (isSuc: Boolean, info: String, url: String?) -> Unit) {
        // A new client is built for every upload, with a 10 s connect and a 15 s read timeout.
        val client = OkHttpClientFactory.getInstance().createClientBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()

        // The file goes in the "files" part as audio/mpeg. courseId and lessonId are sent as the
        // raw strings, or as empty strings when they are absent.
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("files", file.name, file.asRequestBody("audio/mpeg".toMediaTypeOrNull()))
            .addFormDataPart("courseId", params["courseId"] ?: "")
            .addFormDataPart("lessonId", params["lessonId"] ?: "")
            .build()

        val rawUrl = ApiHost.getHost4() + "/courier/file/aipronunciation/uploadv2"
        // Path rewrite rules of the host config apply to the upload url.
        val url = HostRuleService.toProxyUrl(rawUrl) ?: rawUrl

        val cookies: MutableList<String> = LinkedList()
        // The common cookies come first, then the names collected by ApiHost, then the optional
        // tips flag.
        Collections.addAll(cookies, *CookieHelper.COMMON_COOKIES)
        ApiHost.collectTypeNames(String::class.java, cookies)
        if (HWNetwork.isEnableTips()) {
            cookies.add("__tips__=1")
        }

        val call = client.newCall(Request.Builder()
            .url(url)
            .post(requestBody)
            .header("Cookie", TextUtils.join("; ", cookies))
            .build())

        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                AppLogger.instance.getLogger().e(TAG, "上传请求失败：" + e.message)
                callback.invoke(false, "上传请求失败：" + e.message, null)
            }

            // use closes the response both when parsing succeeds and when it throws.
            override fun onResponse(call: Call, response: Response) = response.use {
                try {
                    // A missing body becomes "{}", which has no errNo, so optInt gives -1 and the
                    // upload is reported as failed.
                    val resStr = response.body?.string() ?: "{}"
                    AppLogger.instance.getLogger().e(TAG, "文件上传完成，响应内容：$resStr")

                    val json = JSONObject(resStr)
                    // Only errNo == 0 in the body counts as success, and the HTTP status code is
                    // not consulted.
                    if (json.optInt("errNo", -1) == 0) {
                        callback.invoke(true, resStr, null)
                    } else {
                        callback.invoke(false, "上传失败：error res = $json", null)
                    }
                } catch (e: Exception) {
                    AppLogger.instance.getLogger().e(TAG, "上传处理异常：" + e.message)
                    callback.invoke(false, "上传处理异常：" + e.message, null)
                }
            }
        })
    }
}
