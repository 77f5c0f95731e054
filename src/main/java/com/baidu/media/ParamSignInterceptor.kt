/*
 * Rewrites GET and POST requests so their query string carries a signed parameter set; other
 * methods pass through unchanged. intercept gathers query and body parameters, lets body values
 * override query values, and hands the merged map to buildParams, which calls sign and returns a
 * copy. Body keys are then dropped from that set unless SharedCache holds them, and the rest
 * replaces the URL query. withParams may swap the request first, and that request's method and
 * body are kept with the new URL.
 */
package com.baidu.media

import android.app.Application
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.functions.Function1
import java.io.IOException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

open class ParamSignInterceptor(
    private val application: Application
) : Interceptor {

    /**
     * Fills a map by index through the two lambdas, passes it to sign, then copies it into a fresh
     * HashMap, so the returned map is a different object from the one sign received.
     */
    private fun buildParams(
        size: Int,
        getKey: (Int) -> String,
        getValue: (Int) -> String
    ): HashMap<String, String> {
        val redirectTarget = PatchProxy.proxy(
            arrayOf(size, getKey, getValue),
            this,
            changeQuickRedirect,
            false,
            28923,
            arrayOf<Class<*>?>(Integer.TYPE, Function1::class.java, Function1::class.java),
            HashMap::class.java
        )
        if (redirectTarget.isSupported) {
            return redirectTarget.result as HashMap<String, String>
        }
        val map = HashMap<String, String>()
        for (i in 0 until size) {
            map[getKey(i)] = getValue(i)
        }
        sign(map)
        val retMap = HashMap<String, String>()
        for (item in map) {
            if (!retMap.containsKey(item.key)) {
                retMap[item.key] = item.value
            }
        }
        return retMap
    }

    private fun readRequestBody(request: Request): String? {
        val redirectTarget = PatchProxy.proxy(
            arrayOf<Any>(request),
            this,
            changeQuickRedirect,
            false,
            28922,
            arrayOf<Class<*>>(Request::class.java),
            String::class.java
        )
        if (redirectTarget.isSupported) {
            return redirectTarget.result as String?
        }
        // Writes the body of a rebuilt copy into an in-memory Buffer and decodes it as UTF-8. On
        // IOException, a fixed message string is returned in place of the body.
        val requestB: Request = request.newBuilder().build()
        val bufferedSink = Buffer()
        try {
            requestB.body?.writeTo(bufferedSink)
        } catch (e: IOException) {
            return "something error,when show requestBody"
        }
        return bufferedSink.readUtf8()
    }

    /**
     * Hook for subclasses. The base returns oldRequest unchanged, and intercept keeps only its
     * method and body, replacing the URL.
     */
    open fun withParams(oldRequest: Request, params: HashMap<String, String>): Request {
        val redirectTarget = PatchProxy.proxy(
            arrayOf<Any>(oldRequest, params),
            this,
            changeQuickRedirect,
            false,
            28925,
            arrayOf<Class<*>>(Request::class.java, HashMap::class.java),
            Request::class.java
        )
        return if (redirectTarget.isSupported) {
            redirectTarget.result as Request
        } else {
            oldRequest
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val redirectTarget = PatchProxy.proxy(
            arrayOf<Any?>(chain),
            this,
            changeQuickRedirect,
            false,
            28921,
            arrayOf<Class<*>?>(Interceptor.Chain::class.java),
            Response::class.java
        )
        if (redirectTarget.isSupported) {
            return redirectTarget.result as Response
        }
        val request = chain.request()
        val url = request.url
        when (request.method) {
            "GET", "POST" -> {
                /**
                 * 获取 url 中的请求参数 key 和 value
                 */
                val uriParams = HashMap<String, String>()
                // A repeated query name keeps its last value, and a name without a value maps to
                // an empty string.
                for (i in 0 until url.querySize) {
                    uriParams[url.queryParameterName(i)] = url.queryParameterValue(i) ?: ""
                }

                val bodyParams = HashMap<String, String>()
                // 获取请求体中的参数
                when (val requestBody: RequestBody? = request.body) {
                    is FormBody -> {
                        for (i in 0 until requestBody.size) {
                            bodyParams[requestBody.name(i)] = requestBody.value(i)
                        }
                    }

                    is MultipartBody -> {
                        requestBody.parts.forEach {
                            val contentType = it.body.contentType()
                            // Only parts whose content type passes isFormMedia or isTextMedia are
                            // read.
                            if (!contentType.isFormMedia() && !contentType.isTextMedia()) return@forEach
                            // For the header form-data; name="user", splitting on "; " and then
                            // "=" gives "user" with its quotes. The length check and substring
                            // then strip the quotes to give user.
                            val name = it.headers?.get("Content-Disposition")?.split("; ")
                                ?.getOrNull(1)?.split("=")?.getOrNull(1)
                            if (name.isNullOrEmpty()) return@forEach
                            if (name.length > 2) {
                                val buffer = Buffer()
                                // The whole part is read into memory and decoded with its declared
                                // charset, or UTF-8 if none is declared.
                                it.body.writeTo(buffer)
                                val value =
                                    buffer.readString(contentType?.charset() ?: Charsets.UTF_8)
                                val name2 = name.substring(1, name.length - 1)
                                bodyParams[name2] = value
                            }
                        }
                    }

                    else -> {
                        // Any other body is read whole only if its content type passes
                        // isFormMedia, then parsed by ParamsParser into key-value pairs.
                        if (requestBody != null && requestBody.contentType().isFormMedia()) {
                            readRequestBody(request)?.apply {
                                ParamsParser.parseToStringMap(this)?.let {
                                    for ((k, v) in it) {
                                        bodyParams[k] = v
                                    }
                                }
                            }
                        }
                    }
                }
                // Only the body copies of data and ev are dropped, so they are neither signed nor
                // kept in the URL; query parameters with those names remain.
                if (bodyParams.containsKey("data")) bodyParams.remove("data")
                if (bodyParams.containsKey("ev")) bodyParams.remove("ev")
                // 合并
                uriParams.putAll(bodyParams)
                // After the merge, a body value has replaced any query value with the same name.
                val size = uriParams.size
                val keys = uriParams.keys
                val getKey: (Int) -> String = { i -> keys.elementAt(i) }
                val getValue: (Int) -> String = { i -> uriParams[keys.elementAt(i)] ?: "" }
                val realParams = buildParams(size, getKey, getValue)

                // 请求体中的参数，除缓存中已有的外，不放进 url
                for (key in bodyParams.keys) {
                    // A body key is removed even if the same name also came from the query.
                    // Query-only keys and keys that sign added stay.
                    SharedCache.getCache().takeIf { !it.containsKey(key) }?.apply {
                        realParams.remove(key)
                    }
                }

                // encodedQuery(null) clears the old query, so only realParams appear, each encoded
                // by addQueryParameter.
                val newUrl = request.url.newBuilder().scheme(request.url.scheme)
                    .host(request.url.host)
                    .encodedQuery(null)
                for ((key, value) in realParams) {
                    newUrl.addQueryParameter(key, value)
                }
                // The body is not rewritten, so body parameters still travel in the body while the
                // URL carries the signed set.
                val newRequest = withParams(request, realParams)
                val newRequestB = newRequest.newBuilder()
                    .method(newRequest.method, newRequest.body)
                    .url(newUrl.build()).build()
                return chain.proceed(newRequestB)
            }

            else -> return chain.proceed(request)
        }
    }

    // 需由子类覆盖
    open fun sign(params: HashMap<String, String>) {
        // Reached from buildParams on GET and POST requests, so an instance that does not override
        // sign fails those requests here.
        throw NullPointerException()
    }

    /**
     * Its changeQuickRedirect is passed to each PatchProxy.proxy call in this class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
