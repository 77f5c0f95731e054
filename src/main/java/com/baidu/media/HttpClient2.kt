/*
 * Sends form-encoded POST requests to the URL given by setBaseUrl and delivers each outcome to
 * ih.encode on the main thread. postForm enqueues the call with a ResponseCallback that holds ih
 * and the same input map, and that map is passed back to encode. A transport failure is reported
 * with result code -19. A response is read and decoded, and any exception during that step is
 * reported with -23 instead.
 */
package com.baidu.media

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Http客户端，轻量、支持异步请求。
 */
class HttpClient2 {

    /**
     * 响应回调，结果在主线程分发
     */
    class ResponseCallback<T>(
        private val ih: ValueCodec<T>?,
        private val map: Map<String, String>?
    ) : Callback {
        /**
         * Runs on an OkHttp worker thread; the failure is tagged with result code -19 and posted
         * to the main handler so encode runs on the main thread.
         */
        override fun onFailure(call: Call, e: IOException) {
            val info = ResponseInfo().apply {
                resultCode = -19
                message = e.message
            }
            getMainHandler().post { notifyFailure(ih, info, map) }
        }

        override fun onResponse(call: Call, response: Response) {
            val info = ResponseInfo().apply {
                statusCode = response.code
            }
            try {
                info.body = response.body?.string()
                // decode runs here on the worker thread before posting, so only the encode step
                // happens on the main thread.
                val output = ih?.decode(info)
                getMainHandler().post { notifySuccess(ih, info, output, map) }
            } catch (e: Exception) {
                // The error path builds a fresh ResponseInfo, so it carries only -23 and the
                // exception message, not the status code or any body already read.
                val errorInfo = ResponseInfo().apply {
                    resultCode = -23
                    message = e.message
                }
                getMainHandler().post { notifyException(ih, errorInfo, map) }
            }
        }

        companion object {

            /**
             * 分发响应结果
             */
            private fun <T> notifySuccess(
                ih: ValueCodec<T>?,
                info: ResponseInfo,
                output: T?,
                map: Map<String, String>?
            ) {
                if (ih != null) {
                    ih.encode(info,output,map)
                }
            }

            /**
             * 分发响应结果
             */
            private fun <T> notifyFailure(ih: ValueCodec<T>?, info: ResponseInfo,map: Map<String, String>?) {
                if (ih != null) {
                    ih.encode(info,null,map)
                }
            }

            /**
             * 分发处理结果
             */
            private fun <T> notifyException(ih: ValueCodec<T>?, info: ResponseInfo,map: Map<String, String>?) {
                if (ih != null) {
                    ih.encode(info,null,map)
                }
            }
        }
    }

    private val httpClient = OkHttpClient()
    private var baseUrl: String? = null
    private var counter = 0

    fun <ResponseDataT> postForm(input: Map<String, String>?, ih: ValueCodec<ResponseDataT>?) {
        // A null or blank baseUrl makes the call return without a request or any callback.
        baseUrl?.also {
            if (it.isBlank()) {
                return
            }
            val builder = FormBody.Builder()
            input?.forEach { entry -> builder.add(entry.key, entry.value) }
            val body = builder.build()
            val request = Request.Builder().url(it).post(body).build()
            httpClient.newCall(request).enqueue(ResponseCallback(ih,input))
        }
    }

    fun setBaseUrl(baseUrl: String) {
        this.baseUrl = baseUrl
    }

    fun incrementCounter() {
        counter += 1
    }

    /**
     * True once incrementCounter has run boundary times; with boundary 0 or less it is true from
     * the start.
     */
    fun isCountAtLeast(boundary: Int): Boolean {
        return counter >= boundary
    }

    companion object {
        private val mainHandler: Handler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun getMainHandler() = mainHandler
    }
}
