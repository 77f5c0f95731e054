/*
 * Copies OkHttp requests and responses field by field into new instances, wrapping bodies so reads
 * and closes go to the original body. withTimeouts builds the outgoing request and tags it with a
 * TimeoutConfig. That config comes from a @Timeout annotation when present, otherwise from the
 * client or the interceptor chain. toOkHttpResponse rebuilds a response around a copy of its
 * request and logs bodies over 10MB.
 */
package app.okhttp3

import com.baidu.media.MethodInvocation
import com.baidu.media.orDefault
import com.syronix.iot.pad.zpnetwork.net.TimeoutConfig
import com.syronix.iot.union.mod.logclient.LogFacade
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.connection.RealCall
import okio.BufferedSink
import okio.BufferedSource

/**
 * OkHttp Request/Response 转换工具类
 * 用于在 OkHttp 和 zyb.okhttp3 包下的对象之间进行转换
 */
object OkHttpConverter {

    /**
     * 将 app.okhttp3.Request 转换为 OkHttp Request
     * @param zybRequest app.okhttp3.Request 对象
     * @return OkHttp Request 对象
     */
    private fun toOkHttpRequest(zybRequest: Request): okhttp3.Request {
        val builder = okhttp3.Request.Builder()
            .url(zybRequest.url.toString())
            .method(zybRequest.method, zybRequest.body?.let { toRequestBody(it) })

        // addHeader appends rather than replaces, so repeated header names survive in their
        // original order.
        for (i in 0 until zybRequest.headers.size) {
            builder.addHeader(
                zybRequest.headers.name(i),
                zybRequest.headers.value(i)
            )
        }

        // Only the untyped tag (keyed by Any) is carried over; tags stored under other classes are
        // not copied here.
        if (zybRequest.tag() != null) {
            builder.tag(zybRequest.tag()!!)
        }
        
        return builder.build()
    }

    /**
     * 将 zyb RequestBody 转换为 OkHttp RequestBody
     * @return OkHttp RequestBody 对象
     */
    private fun toRequestBody(zybBody: RequestBody): RequestBody {
        // The wrapper delegates every call to the original body; the content type is re-parsed
        // from its string form and becomes null if it does not parse.
        return object : RequestBody() {
            override fun contentType(): MediaType? {
                return zybBody.contentType()?.toString()?.toMediaTypeOrNull()
            }

            override fun contentLength(): Long {
                return zybBody.contentLength()
            }

            override fun writeTo(sink: BufferedSink) {
                zybBody.writeTo(sink)
            }
        }
    }

    /**
     * 将 okhttp3.RequestBody 转换为 zyb RequestBody
     * Both sides use okhttp3.RequestBody, so the body passes through as it is: a FileRequestBody
     * stays one, and logging can use its file instead of the bytes.
     */
    private fun toZybBody(body: RequestBody): RequestBody = body

    /**
     * Same delegating wrapper for responses; source() hands back the original body's source rather
     * than a copy, so the stream is read only once.
     */
    private fun toResponseBody(zybBody: ResponseBody): ResponseBody {
        return object : ResponseBody() {
            override fun contentType(): MediaType? {
                return zybBody.contentType()?.toString()?.toMediaTypeOrNull()
            }

            override fun contentLength(): Long {
                return zybBody.contentLength()
            }

            override fun source(): BufferedSource {
                return zybBody.source()
            }

            /**
             * super.close() closes the source, which is the original's; the original body is then
             * closed too, so the wrapper and its original are released together.
             */
            override fun close() {
                super.close()
                zybBody.close()
            }
        }
    }

    /**
     * 将 app.okhttp3.Response 转换为 OkHttp Response
     * @param zybResponse app.okhttp3.Response 对象
     * @return OkHttp Response 对象
     */
    fun toOkHttpResponse(zybResponse: Response): okhttp3.Response {
        val builder = okhttp3.Response.Builder()
            .code(zybResponse.code.orDefault())
            .message(zybResponse.message)
            .request(toOkHttpRequest(zybResponse.request))
            .protocol(zybResponse.protocol)
            .body(zybResponse.body?.let { toResponseBody(it) })

        // 记录大响应
        val contentLength = zybResponse.body?.contentLength().orDefault()
        // The threshold is 10,485,760 bytes; an unknown length (-1) never logs, and 15,728,640
        // bytes prints as 15MB because the division is integer.
        if (contentLength > 10 * 1024 * 1024) { // 10MB
            LogFacade.logWarnTagged("OkHttpWrapper", "Large response detected: ${contentLength / 1024 / 1024}MB, url: ${zybResponse.request.url}")
        }

        // 添加响应头
        zybResponse.headers?.let { headers ->
            for (i in 0 until headers.size) {
                builder.addHeader(headers.name(i), headers.value(i))
            }
        }
        return builder.build()
    }

    /**
     * 从 okhttp3.Chain.call() 和 okhttp3.Request 构建带超时配置的 app.okhttp3.Request
     * 
     * @param chain OkHttp 的拦截器链
     * @param original 原始的 okhttp3.Request
     * @return app.okhttp3.Request 对象，包含请求的超时配置
     */
    fun withTimeouts(chain: Interceptor.Chain, original: okhttp3.Request): Request {
        // The call is used only to reach the client's configured timeouts when it is a RealCall.
        val call = chain.call()

        // 首先尝试从注解获取超时配置
        val timeouts = original.tag(MethodInvocation::class.java)?.method()?.getAnnotation(Timeout::class.java)
        // A @Timeout annotation on the method in the request's MethodInvocation tag takes priority
        // over every client setting.
        val timeoutConfig = if (timeouts != null) {
            // 如果有注解，使用注解中的超时配置
            TimeoutConfig(
                timeouts.connectTimeoutSeconds.toLong(),
                timeouts.readTimeoutSeconds.toLong(),
                timeouts.writeTimeoutSeconds.toLong(),
                timeouts.callTimeoutSeconds.toLong()
            )
        } else {
            // 如果没有注解，从 OkHttp 的原始配置和拦截器链中获取超时时间
            when {
                // Millisecond values are truncated to whole seconds: 1500 ms becomes 1 and 500 ms
                // becomes 0.
                call is RealCall -> {
                    //从okhttp的全局配置获取，秒数
                    val client = call.client
                    TimeoutConfig(
                        client.connectTimeoutMillis / 1000L,
                        client.readTimeoutMillis / 1000L,
                        client.writeTimeoutMillis / 1000L,
                        client.callTimeoutMillis / 1000L
                    )
                }

                else -> {
                    //从Interceptor获取
                    TimeoutConfig(
                        chain.connectTimeoutMillis() / 1000L,
                        chain.readTimeoutMillis() / 1000L,
                        chain.writeTimeoutMillis() / 1000L
                    )
                }
            }


        }

        // 构建 app.okhttp3.Request
        val builder = Request.Builder()
            .url(original.url.toString())
            .tag(TimeoutConfig::class.java, timeoutConfig)
            .method(
                original.method,
                original.body?.let { toZybBody(it) }
            )

        // 复制请求头
        original.headers.forEach { (name, value) ->
            builder.addHeader(name, value)
        }

        // 复制标签
        if (original.tag() != null) {
            // The TimeoutConfig tag is keyed by its own class, so copying the untyped tag
            // afterwards does not overwrite it.
            builder.tag(original.tag()!!)
        }

        return builder.build()
    }

}
