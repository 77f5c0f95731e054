/*
 * Serves API responses from a local key-value store when the request URL opts in through query
 * flags, and records fresh server responses for later reads. intercept checks the flags in a fixed
 * order. If cache_enabled is not "1", the request goes straight through. If preload_api is "1", an
 * empty 204 comes back without any network call. If read_cache is "1", a stored body may be
 * returned. computeCacheKey turns the request into a digest that keys two stores, one for body
 * text and one for write time, and both are written together after each network call.
 */
package com.baidu.media

import com.baidu.android.common.security.MD5Util
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.tools.AppContext
import com.syronix.iot.union.mod.logclient.LogFacade
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import java.nio.charset.Charset

class CacheInterceptor : Interceptor {
    /**
     * Builds an MD5 string from the account child id, host, path, filtered query, POST body and
     * iottest header. If no account info is available, the child id part becomes the text "null",
     * so all such requests share that prefix.
     */
    private fun computeCacheKey(request: Request): String {
        val patch = PatchProxy.proxy(arrayOf<Any?>(request), this, changeQuickRedirect, false, 30970, arrayOf<Class<*>>(Request::class.java), String::class.java);
        if (patch.isSupported) return patch.result as String
        val postBody = if (request.method == "POST") {
            val buffer = Buffer()
            request.body?.writeTo(buffer)
            // The body is copied into a buffer and read with the platform default charset. For GET
            // and other methods this part of the key is empty.
            buffer.readString(Charset.defaultCharset())
        } else {
            ""
        }
        val childId = AccountHelper.getAccountInfo(AppContext.getApp())?.childId.toString()
        val iotTestCookie = request.header("iottest") ?: ""
        // The query string joins the key without the cache flags, so requests that differ only
        // in those flags share one key.
        val query = request.url.newBuilder()
            .removeAllQueryParameters("cache_enabled")
            .removeAllQueryParameters("preload_api")
            .removeAllQueryParameters("read_cache")
            .build().encodedQuery ?: ""
        return MD5Util.toMd5("$childId${request.url.host}${request.url.encodedPath}$query$postBody$iotTestCookie".toByteArray(), false)
    }
    override fun intercept(chain: Interceptor.Chain): Response {
        val patch = PatchProxy.proxy(arrayOf<Any?>(chain), this, changeQuickRedirect, false, 30969, arrayOf<Class<*>>(Interceptor.Chain::class.java), Response::class.java);
        if (patch.isSupported) return patch.result as Response
        val request = chain.request()
        // 判断开关
        val enableCacheSetting = request.url.queryParameter("cache_enabled") == "1"
        if (!enableCacheSetting) {
            return chain.proceed(request)
        }
        // 预拉取逻辑
        val preloadSetting = request.url.queryParameter("preload_api") == "1"
        if (preloadSetting) {
            // The preload case returns before any key is computed or any store is touched, so
            // nothing is cached for it.
            return Response.Builder()
                .code(204)
                .body("".toResponseBody())
                .request(request)
                .message("preload_api")
                .protocol(Protocol.HTTP_2)
                .build()
        }

        // 缓存key
        val cacheKey = computeCacheKey(request)
        val enableReadCache = request.url.queryParameter("read_cache") == "1"
        val timestamp = ShareStorageFacade.getLongInFile(KEY_API_CACHE_TIME_FILE, cacheKey)
        // Entries older than LiveConfig.expireMillis are ignored and fetched again.
        if (enableReadCache && System.currentTimeMillis() - timestamp < LiveConfig.expireMillis) {
            val cachedData = ShareStorageFacade.getStringInFile(KEY_API_CACHE_FILE, cacheKey)
            // A non-200 response stores an empty string, so it fails this check and the request
            // goes to the server again even inside the expiry window. Example: an entry written 10
            // s ago with expireMillis 60000 passes the age check (10000 < 60000), but it is used
            // only if its text is non-empty.
            if (cachedData.isNotEmpty()) {
                LogFacade.logDebugTagged("CacheInterceptor", "got cache, url ${request.url}")
                return Response.Builder()
                    .code(200)
                    .body(cachedData.toResponseBody())
                    .request(request)
                    .message("from local cache")
                    .protocol(Protocol.HTTP_2)
                    .build()
            }
        }
        LogFacade.logDebugTagged("CacheInterceptor", "request server, url ${request.url}")
        val response = chain.proceed(request)
        // Without a body, nothing is stored and the response is returned unchanged.
        val body = response.body ?: return response
        // The body stream can be read only once, so its bytes are kept here and a new body with
        // the original content type is attached before returning.
        val rawBytes = body.bytes()
        val responseText = if (response.code == 200) {
            String(rawBytes, Charsets.UTF_8)
        } else {
            ""
        }
        // Both entries are written whenever the server is reached, even when read_cache is not
        // "1", so a later read_cache request can use them.
        ShareStorageFacade.putInFile(KEY_API_CACHE_FILE, cacheKey, responseText)
        ShareStorageFacade.putInFile(KEY_API_CACHE_TIME_FILE, cacheKey, System.currentTimeMillis())
        return response.newBuilder()
            .body(rawBytes.toResponseBody(body.contentType()))
            .build()
    }
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private const val KEY_API_CACHE_FILE = "key_api_cache_file"
        private const val KEY_API_CACHE_TIME_FILE = "key_api_cache_time_file"
    }
}
