/*
 * Uploads files as multipart POST requests through OkHttp and reports progress and results through
 * callbacks. postFile picks the OkHttpClient: the one carried in UploadParams if set, otherwise
 * the instance's own. doPostFile then resolves the upload URL and turns the JSON reply into an
 * UploadResult for an UploadCallback, and postMultipart builds the request and enqueues it
 * asynchronously. Each method first calls PatchProxy.proxy with the shared changeQuickRedirect
 * and, when the result reports isSupported, returns that result instead of running its own body.
 * Instances come from getInstance, which lazily wraps OkHttpClientUtils.getClient().
 */
package com.syronix.iot.pad.lib.http.okhttp

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.baidu.media.ApiResult2
import com.baidu.media.CallbackHandler
import com.baidu.media.HttpFileUploader
import com.baidu.media.OkHttpClientUtils
import com.baidu.media.PercentCalculator
import com.baidu.media.ProgressListener
import com.baidu.media.ProgressRequestBody2
import com.baidu.media.ServiceHelper
import com.baidu.media.UploadCallback
import com.baidu.media.UrlConfigSource
import com.syronix.iot.union.mod.logclient.LogFacade
import http.config.UploadParams
import http.model.UploadResult
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * OkHttp 请求的封装。
 */
class OkHttpServer private constructor(private val client: OkHttpClient) : HttpFileUploader {
    /**
     * One Gson instance is shared by every upload for parsing reply bodies into UploadResult.
     */
    private val gson: Gson = Gson()

    /**
     * Looks up the base URL under the key "UPLAOD_BASE_URL" in the UrlConfigSource service. It
     * falls back to the built-in default when the service is absent or returns null, then appends
     * the fixed upload path.
     */
    private fun getUploadUrl(): String {
        val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 31658, arrayOf<Class<*>>(), String::class.java)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        val service = ServiceHelper.getService(UrlConfigSource::class.java)
        var UPLAOD_BASEURL = " https://upload.example"
        if (service != null) {
            val url = service.getUrl("UPLAOD_BASE_URL", " https://upload.example")
            UPLAOD_BASEURL = url ?: " https://upload.example"
        }
        LogFacade.logDebugTagged("OkHttpServer", "getUploadUrl() UPLOAD_BASEURL = $UPLAOD_BASEURL")
        val uploadPath = "/iot-server/api/pad/device/upload"
        val uploadUrl = UPLAOD_BASEURL + uploadPath
        LogFacade.logDebugTagged("OkHttpServer", "getUploadUrl() uploadUrl = $uploadUrl")
        return uploadUrl
    }

    /**
     * Returns null without sending when httpClient is null or url is empty or not a parsable HTTP
     * URL, after reporting PARAMS_ERROR to callback. Otherwise it returns the enqueued Call, which
     * the caller can cancel. Results arrive later on OkHttp's callback thread through parser,
     * never straight to callback.
     */
    override fun <T> postMultipart(url: String?, fileMap: Map<String, File>?, contentType: String?, params: Map<String, String>?, headers: Map<String, String>?, kvValues: Map<String, String>?, arrayValues: Map<String, List<String>?>?, clazz: Class<T>, callback: ProgressListener<Any, Any>?, parser: CallbackHandler<T, Any, Any>?, httpClient: OkHttpClient?): Call? {
        val proxy = PatchProxy.proxy(arrayOf(url, fileMap, contentType, params, headers, kvValues, arrayValues, clazz, callback, parser, httpClient), this, changeQuickRedirect, false, 31654, arrayOf(String::class.java, MutableMap::class.java, String::class.java, MutableMap::class.java, MutableMap::class.java, MutableMap::class.java, MutableMap::class.java, Class::class.java, ProgressListener::class.java, CallbackHandler::class.java, OkHttpClient::class.java), Call::class.java)
        if (proxy.isSupported) {
            return proxy.result as Call
        }
        if (httpClient == null || url.isNullOrEmpty() || url.toHttpUrlOrNull() == null) {
            callback?.onBean(ApiResult2(ApiResult2.ErrorCode2.PARAMS_ERROR))
            return null
        }
        val httpUrl = url.toHttpUrlOrNull()
        val urlBuilder = httpUrl!!.newBuilder()
        // Entries in params go into the query string, not the form body.
        if (params != null) {
            for (entry in params.entries) {
                urlBuilder.addQueryParameter(entry.key, entry.value)
            }
        }
        val headersBuilder = Headers.Builder()
        if (headers != null) {
            for ((key, value) in headers.entries) {
                headersBuilder.add(key, value)
            }
        }
        // Form parts are added in this order: files, then kvValues, then each element of every
        // arrayValues list under its key. For example, "tags" mapped to ["a","b"] yields two parts
        // both named tags, and a null list adds nothing.
        val bodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        if (fileMap != null) {
            for (entry in fileMap.entries) {
                // Each file part takes the file's own name as its filename. The single contentType
                // applies to every file, and a null or unparsable contentType leaves the media
                // type null.
                bodyBuilder.addFormDataPart(entry.key, entry.value.name, entry.value.asRequestBody(if (contentType != null) contentType.toMediaTypeOrNull() else null))
            }
        }
        if (kvValues != null) {
            for ((key, value) in kvValues.entries) {
                bodyBuilder.addFormDataPart(key, value)
            }
        }
        if (arrayValues != null) {
            for (entry in arrayValues.entries) {
                val value = entry.value
                if (value != null) {
                    for (v in value) {
                        bodyBuilder.addFormDataPart(entry.key, v)
                    }
                }
            }
        }
        // Wrapping the body in ProgressRequestBody2 makes each write report bytesWritten and
        // totalSize to reportProgress, which converts them to a percentage for callback.
        val newCall = httpClient.newCall(Request.Builder().url(urlBuilder.build()).headers(headersBuilder.build()).post(ProgressRequestBody2(bodyBuilder.build()) { bytesWritten, totalSize -> reportProgress(callback, bytesWritten, totalSize) }).build())
        newCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                parser?.onFailure(call, e, callback)
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.body
                // The body is read fully into a string before parser runs. Closing the response
                // only after parser returns releases the connection without cutting off the read.
                parser?.onResponse(call, body?.string(), clazz, callback)
                response.close()
            }
        })
        return newCall
    }

    /**
     * Sends exactly one part, named "file", with no query parameters, headers or extra form
     * fields. The reply is routed either to uploadCallback.onSuccess or to
     * uploadCallback.onFailed.
     */
    fun doPostFile(param: UploadParams, uploadCallback: UploadCallback, httpClient: OkHttpClient?): Call? {
        val proxy = PatchProxy.proxy(arrayOf(param, uploadCallback, httpClient), this, changeQuickRedirect, false, 31653, arrayOf(UploadParams::class.java, UploadCallback::class.java, OkHttpClient::class.java), Call::class.java)
        if (proxy.isSupported) {
            return proxy.result as Call
        }
        val filePath = param.file.absolutePath
        val uploadUrl = getUploadUrl()
        Log.d("OkHttpServer", "doPostFile() uploadUrl = $uploadUrl")
        return postMultipart(
                uploadUrl, mapOf("file" to File(filePath ?: "")), param.contentType,
                clazz = Any::class.java,
                parser = object : CallbackHandler<Any, Any, Any> {
                    override fun onResponse(call: Call, response: String?, clazz: Class<Any>, callback: ProgressListener<Any, Any>?) {
                        Log.i("OkHttpServer", "onSuccess: $response")
                        try {
                            // If parsing throws, for example on a non-JSON reply, the exception is
                            // caught and onFailed receives a message with the exception text and
                            // the raw response instead of onSuccess.
                            val uploadResult = gson.fromJson<UploadResult>(response, object : TypeToken<UploadResult?>() {}.type)
                            uploadCallback?.onSuccess(call, uploadResult)
                        } catch (e: Exception) {
                            uploadCallback?.onFailed(call, ApiResult2(message = "errorMsg = ${e.message ?: ""} response = ${response ?: ""}   "))
                        }
                    }

                    override fun onFailure(call: Call, e: IOException, callback: ProgressListener<Any, Any>?) {
                        // Any IOException from the transport is reported only as HTTP_ERROR; the
                        // exception's details are not passed on.
                        val error = ApiResult2(ApiResult2.ErrorCode2.HTTP_ERROR)
                        uploadCallback?.onFailed(call, error)
                    }
                },
                httpClient = httpClient
        )
    }

    /**
     * A client supplied in param takes priority, so a caller can use different timeouts or
     * interceptors per upload without changing the shared instance.
     */
    fun postFile(param: UploadParams, uploadCallback: UploadCallback): Call? {
        val proxy = PatchProxy.proxy(arrayOf(param, uploadCallback), this, changeQuickRedirect, false, 31652, arrayOf(UploadParams::class.java, UploadCallback::class.java), Call::class.java)
        return if (proxy.isSupported) {
            proxy.result as Call
        } else {
            if (param.client != null) {
                doPostFile(param, uploadCallback, param.client)
            } else {
                doPostFile(param, uploadCallback, client)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Volatile makes a newly assigned instance visible to other threads that call getInstance.
         */
        @Volatile
        private var instance: OkHttpServer? = null
        /**
         * Writes each HTTP log line at info level and falls back to error level if that logging
         * call throws.
         */
        private var logger = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                if (PatchProxy.proxy(arrayOf(message), this, changeQuickRedirect, false, 31666, arrayOf(String::class.java), Void.TYPE).isSupported) {
                    return
                }
                try {
                    Log.i("OkHttpServer", message)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    Log.e("OkHttpServer", message)
                }
            }
        })

        /**
         * Does nothing when callback is null, so uploads without a listener still run.
         */
        private fun reportProgress(callback: ProgressListener<Any, Any>?, uploadedSize: Long, totalSize: Long) {
            if (PatchProxy.proxy(arrayOf(callback, uploadedSize, totalSize), null, changeQuickRedirect, true, 31659, arrayOf(ProgressListener::class.java, java.lang.Long.TYPE, java.lang.Long.TYPE), Void.TYPE).isSupported || callback == null) {
                return
            }
            val percent = PercentCalculator.percent(uploadedSize, totalSize)
            callback.onProgress(percent)
        }

        fun getInstance(): OkHttpServer {
            val proxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 31663, arrayOf<Class<*>>(), OkHttpServer::class.java)
            if (proxy.isSupported) {
                return proxy.result as OkHttpServer
            }
            // The first call creates the instance with the default client and logs an error-level
            // reminder to call init() first. Later calls return that same instance.
            if (instance == null) {
                instance = OkHttpServer(OkHttpClientUtils.getClient())
                Log.e("dev-logs", "请先调用 init()初始化okHttpServer!")
            }
            return instance!!
        }
    }
}
