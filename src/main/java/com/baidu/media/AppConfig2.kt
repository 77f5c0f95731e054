/*
 * Answers WebView resource requests from a local CacheManager or by fetching them with a dedicated
 * OkHttpClient, returning a WebResourceResponse or null. interceptRequest is the entry point.
 * canDoIntercept filters the request, a fresh cache entry is served directly, and otherwise
 * makeNativeRequest builds the request with the WebView's headers, cookies and cache validators,
 * follows redirects itself and passes the final response to buildWebResponse. That method maps 304
 * to the cached entry, streams 206 bodies, falls back to stale cache on errors as the policy
 * allows, and caches successful bodies with an expiry from computeExpiry. Cookies flow both ways
 * through the shared CookieManager.
 */
package com.baidu.media

import android.text.TextUtils
import android.webkit.MimeTypeMap

import com.baidu.homework.common.utils.DelayInitializer
import com.baidu.homework.common.utils.SafeNumberUtils
import com.syronix.common.web.CookieManager
import com.syronix.common.web.WebResourceRequest
import com.syronix.common.web.WebResourceResponse
import com.syronix.iot.tools.NetworkUtils
import com.syronix.iot.tools.Utils
import com.syronix.iot.zphybrid.cache.CacheEntry
import com.syronix.iot.zphybrid.cache.CachePolicy
import com.syronix.iot.zphybrid.utils.headersToMap
import com.syronix.iot.zphybrid.utils.getMimeType
import com.syronix.iot.zphybrid.utils.httpStatusText
import com.syronix.iot.zphybrid.utils.isErrorPage
import com.syronix.iot.zphybrid.utils.removeQueryParams

import java.io.Closeable
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

object AppConfig2 {

    /**
     * Built once, under synchronization, on the first getCacheManager call, using the policy that
     * getCachePolicy returns at that moment.
     */
    private val cacheManagerLazy: Lazy<CacheManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        CacheManager(Utils.getApp(), getCachePolicy())
    }

    /**
     * Exact, case-sensitive names checked by hasSkipHeader. A request that already carries one is
     * left alone, since buildRequest adds these same validators itself from the cache entry.
     */
    private val skipHeaders: MutableList<String> = ArrayList()

    /**
     * Master switch checked first in canDoIntercept; volatile so a setEnabled call from another
     * thread is seen by the next intercept.
     */
    @Volatile
    private var enabled = true

    /**
     * When false, canDoIntercept skips the suffix rule, so script, style and image URLs are
     * intercepted even without __isDelegate__.
     */
    @Volatile
    private var delegateCheckEnabled = true

    /**
     * 需带 __isDelegate__ 才拦截的请求后缀
     * 例如：.css .js .jpg .jpeg .png .gif .webp
     */
    private val interceptSuffixes = CopyOnWriteArrayList(
        listOf(".js", ".css", ".jpg", ".jpeg", ".png", ".gif", ".webp")
    )

    /**
     * 拦截模式
     * 1: 拦截 html 请求
     * 其他值: 不拦截 html 请求（url 带 naInterceptFlag=1 时除外）
     */
    @Volatile
    private var interceptMode: Int = 1

    /**
     * Read directly by computeExpiry and shouldNotIntercept, while the stale-cache and
     * revalidation checks read the CacheManager's own cachePolicy.
     */
    private var cachePolicy = CachePolicy()

    /**
     * Wraps createWebOkHttpClient in a DelayInitializer and is only read through
     * getWebOkHttpClient.
     */
    private val webOkHttpClient: DelayInitializer<OkHttpClient> =
        DelayInitializer { createWebOkHttpClient() }

    init {
        // 如果请求头中包含以下字段，不拦截
        skipHeaders.add("If-None-Match")
        skipHeaders.add("If-Modified-Since")
    }

    /**
     * Partial content is never cached. The live body stream is handed over, wrapped in
     * BodyCloseStream so closing it also closes the ResponseBody. A null body yields null.
     */
    private fun handle206Response(
        url: String, response: Response, mimeType: String?, statusCode: Int, reasonPhrase: String?,
        responseHeaders: Map<String, String>?
    ): WebResourceResponse? {
        DebugLog.info("HyNaIntercept", "handle206Response:reasonPhrase:$reasonPhrase,url:$url")
        val body = response.body ?: return null
        return WebResourceResponse(
            mimeType,
            null,
            statusCode,
            reasonPhrase,
            responseHeaders,
            BodyCloseStream(body, body.byteStream())
        )
    }

    /**
     * Returns an absolute epoch-millisecond expiry. Cache-Control wins over Expires, which wins
     * over cachePolicy.defaultCacheTime.
     */
    private fun computeExpiry(headers: Headers): Long {
        val now = System.currentTimeMillis()
        // 1. 优先解析 Cache-Control
        if (headers["Cache-Control"] != null) {
            val cacheControl: CacheControl? = parseCacheControl(headers)
            if (cacheControl != null) {
                // maxAgeSeconds is -1 when absent, so only positive values pass; for example
                // max-age=600 gives now + 600000.
                val maxAge = cacheControl.maxAgeSeconds.takeIf { it > 0 }
                if (maxAge != null) {
                    return now + maxAge * 1000L
                }
                // no-store and max-age=0 both store 0 as the expiry, an instant long past.
                if (cacheControl.noStore) {
                    return 0
                }

                if (cacheControl.maxAgeSeconds == 0) {
                    return 0
                }
            }
        }

        // 2. 解析 Expires
        headers["Expires"]?.let {
            // Expires is used only when it lies in the future; a past date, a null parse, or an
            // IllegalArgumentException falls through to the default.
            try {
                val expiresDate: java.util.Date? = HttpDateParser.parse(it)
                if (expiresDate != null && expiresDate.getTime() > now) {
                    return expiresDate.getTime()
                }
            } catch (e: IllegalArgumentException) {
                DebugLog.warn("Cache", "Invalid Expires format: $it")
            }
        }

        // 3. 默认过期时间
        return now + cachePolicy.defaultCacheTime
    }

    /**
     * Recurses into priorResponse first, so cookies from the oldest response in the chain are
     * stored first and later ones overwrite them. Each cookie is stored against the URL of the
     * request that received it.
     */
    private fun setCookies(response: Response?) {
        if (response == null) {
            return
        }
        setCookies(response.priorResponse)
        val url = response.request.url.toString()
        val cookies = response.headers.values("Set-Cookie")
        for (cookie in cookies) {
            CookieManager.getInstance().setCookie(url, cookie)
        }
    }

    /**
     * Follows redirects by hand so that cookies are stored and re-sent at every hop. The only
     * outcomes are a converted response, a cache fallback, or null.
     */
    private fun makeNativeRequest(
        x5Kit: Boolean,
        webResourceRequest: WebResourceRequest,
        cachedEntry: CacheEntry?
    ): WebResourceResponse? {
        val url = webResourceRequest.url.toString()
        var request = buildRequest(x5Kit, webResourceRequest, cachedEntry)
        Logger4.debug("HyNaIntercept", "makeNativeRequest for$url")

        val start = System.nanoTime()
        var redirectCount = 0
        // Pre-increment with < 5 runs the body with redirectCount 1 to 4, so at most four calls
        // are made: the first request plus three redirects.
        while (++redirectCount < 5) {
            val response: Response = try {
                getWebOkHttpClient().newCall(request).execute()
            } catch (e: Exception) {
                // When the network is reachable, only an IOException may fall back to the cached
                // entry (handleException). When it is not, any exception does
                // (handleNetworkError), in both cases only if stale cache is allowed.
                return if (NetworkUtils.isAvailableToMainThread(Utils.getApp())) {
                    handleException(cachedEntry, e)
                } else {
                    handleNetworkError(cachedEntry)
                }
            } finally {
                // start is taken before the loop, so each recorded duration includes the time
                // spent on earlier redirect hops.
                val duration = System.nanoTime() - start
                getCacheManager().cacheStats.recordLoadTime(duration)
            }
            try {
                setCookies(response)
                // 处理重定向
                if (response.isRedirect) {
                    // Closing releases the body only; the Location header is still readable
                    // afterwards.
                    response.close()
                    Logger4.debug("HyNaIntercept", "isRedirect redirectCount:%s,url->$url")
                    val redirectUrl = response.header("Location") ?: return null
                    // A relative Location is resolved against the current request URL; an
                    // unresolvable one ends with null.
                    val requestUrl = response.request.url.resolve(redirectUrl) ?: return null
                    val newReq = response.request.newBuilder()
                    // The old Cookie header belongs to the previous URL. It is rebuilt from
                    // CookieManager, which now also holds the cookies setCookies just stored.
                    newReq.removeHeader("Cookie")
                    addCookies(x5Kit, requestUrl.toString(), newReq)
                    request = newReq.url(requestUrl).build()
                } else {
                    // redirectCount > 1 means this response came after at least one redirect, and
                    // that is recorded on the cache entry.
                    return buildWebResponse(webResourceRequest, response, cachedEntry, redirectCount > 1)
                }
            } finally {
                Logger4.debug("HyNaIntercept", "url->$url,reqIndex-$redirectCount,")
            }
        }
        // Reached only when all four responses were redirects.
        return null
    }

    /**
     * Matches header names exactly against skipHeaders; a null map counts as no skip header.
     */
    private fun hasSkipHeader(headers: Map<String, String>?): Boolean {
        if (headers != null) {
            for (key in headers.keys) {
                if (skipHeaders.contains(key)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * The response carries no body worth keeping, so it is closed and the cached entry is served
     * unchanged, with its stored expiry.
     */
    private fun handle304Response(
        url: String,
        cachedEntry: CacheEntry?,
        response: Response
    ): WebResourceResponse? {
        Logger4.debug("HyNaIntercept", "handle304Response:url:$url")
        response.close()
        return cachedEntry?.toWebResourceResponse()
    }

    /**
     * Builds a plain GET from the WebView request. Incoming headers are copied, validators from
     * the cache entry are added, and cookies from CookieManager are attached.
     */
    private fun buildRequest(
        isX5Kit: Boolean,
        webRequest: WebResourceRequest,
        cachedEntry: CacheEntry?
    ): Request {
        var url = webRequest.url.toString()
        // The __isDelegate__ marker only steers canDoIntercept and is removed before the URL goes
        // to the server.
        if (url.contains("__isDelegate__")) {
            url = removeQueryParams(
                url,
                listOf("__isDelegate__")
            )
        }
        val builder: Request.Builder = Request.Builder()
            .url(url)
            .get()
        webRequest.requestHeaders?.let { headers ->
            for ((key, value) in headers) {
                if (key.equals("User-Agent", true)) {
                    // The value is URL-encoded and then "+" is turned into "%20"; for example
                    // "Mozilla/5.0 (Linux)" becomes "Mozilla%2F5.0%20%28Linux%29".
                    val newVal = URLEncoder.encode(value, StandardCharsets.UTF_8.name())
                        .replace("+", "%20")
                    builder.addHeader(key, newVal)
                } else {
                    builder.addHeader(key, value)
                }
            }
        }
        // These validators let the server answer 304, which buildWebResponse maps back to this
        // same entry.
        cachedEntry?.let { c ->
            if (c.eTag != null) {
                builder.addHeader("If-None-Match", c.eTag!!)
            }
            if (c.lastModified != null) {
                builder.addHeader("If-Modified-Since", c.lastModified!!)
            }
        }
        // Cookies are looked up for the stripped URL, the one actually sent.
        addCookies(isX5Kit, url, builder)
        return builder.build()
    }

    private fun logHttp(message: String) {
        DebugLog.info("HyNaIntercept", "interceptHtmlRequest->httpLog->$message")
    }

    /**
     * Normalises the headers into one parsed CacheControl. On IllegalArgumentException it returns
     * no-cache plus no-store, which makes computeExpiry return 0.
     */
    private fun parseCacheControl(headers: Headers): CacheControl? {
        return try {
            val values: List<String> = headers.values("Cache-Control")
            if (values.size > 1) {
                // Repeated headers are merged, so "max-age=60" and "no-store" become "max-age=60,
                // no-store" and are parsed together.
                val combined = values.joinToString(", ")
                val singleHeader: Headers =
                    Headers.Builder().add("Cache-Control", combined).build()
                CacheControl.parse(singleHeader)
            } else {
                CacheControl.parse(headers)
            }
        } catch (e: IllegalArgumentException) {
            DebugLog.error(
                "HyNaIntercept",
                "Invalid Cache-Control header: " + headers["Cache-Control"], e
            )
            CacheControl.Builder().noCache().noStore().build()
        }
    }

    /**
     * The checks run in this order, and the first failing check returns false: master switch and
     * GET method, scheme support, the suffix rule, path present, skip headers, the block list,
     * then the HTML rule.
     */
    private fun canDoIntercept(webResourceRequest: WebResourceRequest): Boolean {
        if (!enabled || !"GET".equals(webResourceRequest.method, ignoreCase = true)) {
            return false
        }
        val url = webResourceRequest.url
        if (!SchemeUtils.isSupported(url.scheme)) {
            return false
        }
        // The match is a substring test. "/app.js?v=1" without __isDelegate__ is skipped, and with
        // "?__isDelegate__=1" it passes.
        if (delegateCheckEnabled && matchesInterceptSuffix(url.toString())
            && !url.toString().contains("__isDelegate__")
        ) {
            return false
        }
        var canIntercept = true
        // A URL without a path is never intercepted.
        val path = url.path ?: return false
        if (hasSkipHeader(webResourceRequest.requestHeaders)) {
            Logger4.debug("HyNaIntercept", "hasSkipHeader->url:${webResourceRequest.url}")
            return false
        }
        val naInterceptFlag =
            webResourceRequest.url.getQueryParameter("naInterceptFlag")
        // Stays -1 when naInterceptFlag is absent, so only an explicit value of 1 can force HTML
        // interception.
        var naInterceptFlagInt = -1
        if (naInterceptFlag != null) {
            Logger4.debug("HyNaIntercept", "url:${webResourceRequest.url}->naInterceptFlag:$naInterceptFlag")
            naInterceptFlagInt = SafeNumberUtils.toInt(naInterceptFlag, -1)
        }
        val requestUrl: String = webResourceRequest.url.toString()

        if (shouldNotIntercept(requestUrl)) {
            return false
        }
        // html 页面仅在拦截模式为 1 或 naInterceptFlag 为 1 时拦截
        if ((path.endsWith(".html") || path.endsWith(".htm") || path.endsWith("/"))
            && interceptMode != 1 && naInterceptFlagInt != 1
        ) {
            // With interceptMode 0, "/index.html" is rejected while
            // "/index.html?naInterceptFlag=1" is intercepted; any path ending in "/" is treated
            // like HTML.
            canIntercept = false
        }
        if (canIntercept) {
            Logger4.debug("HyNaIntercept", "canDoIntercept->path:$path")
        }
        return canIntercept
    }

    /**
     * Derives a client from OkHttpClientUtils.getClient() with a 5-second connect timeout and
     * 60-second read and write timeouts. The inherited interceptors are replaced by the ones
     * listed here.
     */
    private fun createWebOkHttpClient(): OkHttpClient {
        val interceptors: MutableList<Interceptor> = ArrayList()
        interceptors.add(NetStatusInterceptor())
        interceptors.add(DomainRedirectInterceptor())
        interceptors.add(CronetInterceptor())
        val logging: HttpLoggingInterceptor = HttpLoggingInterceptor { message: String -> logHttp(message) }
        logging.level = HttpLoggingInterceptor.Level.BASIC
        interceptors.add(logging)
        val networkInterceptors: MutableList<Interceptor> = ArrayList()
        val source = ServiceHelper.getService(
            InterceptorSource::class.java
        )
        val sourceList: List<Interceptor>? = source?.networkInterceptors
        networkInterceptors.addAll(sourceList ?: emptyList())
        val newClient = OkHttpClientUtils.getClient().newBuilder()
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(5, TimeUnit.SECONDS)
        // Clearing first means only the four application interceptors, in the order added, and the
        // network interceptors from InterceptorSource run. When no InterceptorSource service is
        // found there are no network interceptors.
        newClient.interceptors().clear()
        newClient.networkInterceptors().clear()
        for (interceptor in interceptors) {
            newClient.addInterceptor(interceptor)
        }
        for (interceptor in networkInterceptors) {
            newClient.addNetworkInterceptor(interceptor)
        }
        return newClient.build()
    }

    /**
     * Always closes the response. Only a 5xx that is not an error page, with stale cache allowed
     * and an entry present, is answered from cache; everything else yields null.
     */
    private fun handleErrorResponse(
        response: Response,
        cachedEntry: CacheEntry?
    ): WebResourceResponse? {
        response.close()

        if (!isErrorPage(response)) {
            // 服务端错误时，允许使用过期缓存则返回缓存
            if (response.code in 500..599 && getCacheManager().cachePolicy.allowStaleCache && cachedEntry != null) {
                return cachedEntry.toWebResourceResponse()
            }
        }
        return null
    }

    private fun addCookies(
        isX5Kit: Boolean, url: String,
        builder: Request.Builder
    ) {
        val cookies = CookieManager.getInstance().getCookie(url)
        // TextUtils.isEmpty covers both null and "", so no Cookie header is added when
        // CookieManager has none for the URL.
        if (!TextUtils.isEmpty(cookies)) {
            builder.addHeader("Cookie", cookies)
        }
    }

    /**
     * Used when the device is offline, and applies whatever the exception type was.
     */
    private fun handleNetworkError(cachedEntry: CacheEntry?): WebResourceResponse? {
        Logger4.debug("HyNaIntercept", "handleNetworkError->cachedEntry:$cachedEntry")
        return if (getCacheManager().cachePolicy.allowStaleCache) {
            cachedEntry?.toWebResourceResponse()
        } else null
    }

    /**
     * Only IOException is caught and logged; other exceptions propagate.
     */
    private fun closeQuietly(cl: Closeable?) {
        try {
            cl?.close()
        } catch (e: IOException) {
            DebugLog.error("HyNaIntercept", "InputStream close IOException", e)
        }
    }

    private fun getWebOkHttpClient(): OkHttpClient {
        return webOkHttpClient.get()
    }

    /**
     * Keys the cache by the full WebView URL, __isDelegate__ included, which is the same key
     * interceptRequest looks up.
     */
    private fun cacheAndConvert(url: String, response: Response, isRedirect: Boolean): WebResourceResponse? {
        val entry = buildCacheEntry(url, response, isRedirect)
        getCacheManager().putCache(url, entry)
        return entry.toWebResourceResponse()
    }

    /**
     * @return true 不能拦截
     */
    private fun shouldNotIntercept(url: String): Boolean {
        // The precache marker and the stats endpoint are always passed through to the WebView.
        if (url.contains("__precache__=1")) {
            return true
        }
        if (url.contains("https://stats.example/stats")) {
            return true
        }

        // Any entry of notSupportWebDelegateList found anywhere in the URL blocks interception.
        val matched = cachePolicy.notSupportWebDelegateList.filter {
            url.contains(it)
        }

        if (matched.size > 0) {
            Logger4.debug("HyNaIntercept", "cant not doIntercept->url:$url")
            return true
        }

        return false
    }

    private fun getCacheManager(): CacheManager {
        return cacheManagerLazy.value
    }

    /**
     * Only an IOException may be answered from cache; other exceptions return null even when a
     * cached entry exists.
     */
    private fun handleException(cachedEntry: CacheEntry?, e: Exception): WebResourceResponse? {
        Logger4.error("HyNaIntercept", "handleException->cachedEntry:$cachedEntry", e)
        if (e is IOException) {
            if (getCacheManager().cachePolicy.allowStaleCache) {
                cachedEntry?.let {
                    return it.toWebResourceResponse()
                }
            }
        }
        return null
    }

    private fun buildCacheEntry(
        url: String,
        response: Response,
        isRedirect: Boolean
    ): CacheEntry {
        val headers = response.headers
        // Reads the whole body into memory; a missing body is stored as an empty array.
        val body = response.body?.bytes() ?: byteArrayOf()
        val mimeType = getMimeType(response, url).toString()
        // Stored as "" when the response has no Content-Encoding header.
        val encoding = response.header("Content-Encoding", "").toString()
        val expiry = computeExpiry(headers)
        val etag = headers["ETag"]
        val lastModified = headers["Last-Modified"]

        return CacheEntry(
            data = body,
            mimeType = mimeType,
            encoding = encoding,
            expiresAt = expiry,
            eTag = etag,
            lastModified = lastModified,
            statusCode = response.code,
            reasonPhrase = httpStatusText(response.code),
            responseHeaders = headersToMap(response),
            isRedirect = isRedirect
        )
    }

    private fun matchesInterceptSuffix(url: String): Boolean {
        val list = interceptSuffixes
        // An empty suffix list means nothing needs the marker. A URL matches when it contains a
        // suffix anywhere, query string included.
        if (Objects.nonNull(list) && list.isEmpty()) {
            return false
        }
        for (suffix in list) {
            if (url.contains(suffix)) {
                return true
            }
        }
        return false
    }

    /**
     * 设置是否启用拦截
     */
    fun setEnabled(enabled: Boolean) {
        // Takes effect on the next canDoIntercept call.
        DebugLog.info("HyNaIntercept", "enabled:$enabled")
        this.enabled = enabled
    }

    fun getCachePolicy(): CachePolicy {
        return cachePolicy
    }

    /**
     * 拦截请求
     *
     * @param isX5Kit          true: x5kit拦截，false: android.webkit拦截
     */
    fun interceptRequest(
        isX5Kit: Boolean,
        webResourceRequest: WebResourceRequest
    ): WebResourceResponse? {
        // A null return means the request is not handled here.
        if (!canDoIntercept(webResourceRequest)) {
            return null
        }
        val webRequestUrl: String = webResourceRequest.url.toString()

        Logger4.info("HyNaIntercept", "interceptHtmlRequest--111-->url:$webRequestUrl")
        var url: String? = null
        try {
            url = webResourceRequest.url.toString()
            val cacheManager: CacheManager = getCacheManager()
            val cachedEntry: CacheEntry? = cacheManager.getCache(url)
            Logger4.debug("HyNaIntercept", "interceptHtmlRequest--222-->url:$webRequestUrl")
            // A valid entry is served without network only when the policy does not force
            // revalidation and needCheck304 says no check is due.
            if (cachedEntry != null && cachedEntry.isValid()) {
                if (!cacheManager.cachePolicy.mustRevalidate &&
                    !cacheManager.needCheck304(url, cachedEntry)
                ) {
                    Logger4.debug(
                        "HyNaIntercept",
                        "interceptHtmlRequest--333--222--cache-->url:$webRequestUrl"
                    )
                    return cachedEntry.toWebResourceResponse()
                }
            }
            Logger4.debug("HyNaIntercept", "interceptHtmlRequest--333--111--http-->url:$webRequestUrl")
            // The entry is passed on even when it is no longer valid, so it can still supply
            // validators and serve as a stale fallback.
            return makeNativeRequest(isX5Kit, webResourceRequest, cachedEntry)
        } catch (e: Exception) {
            // Anything thrown along the way, including the IOException from buildWebResponse for
            // an unknown MIME type, ends here as null.
            DebugLog.error("HyNaIntercept", "interceptHtmlRequest---:$url,e:$e")
            return null
        }
    }

    /**
     * 设置需带 __isDelegate__ 才拦截的后缀列表
     */
    fun setInterceptSuffixes(suffixes: List<String>) {
        // An empty list is ignored, so the current suffixes cannot be cleared this way.
        if (!suffixes.isEmpty()) {
            interceptSuffixes.clear()
            interceptSuffixes.addAll(suffixes)
        }
    }

    /**
     * 设置缓存策略
     *
     * @param policy 缓存策略
     */
    fun setCachePolicy(policy: CachePolicy) {
        // The new policy reaches computeExpiry and shouldNotIntercept immediately. The
        // CacheManager keeps the policy it was given when first created.
        this.cachePolicy = policy
    }

    /**
     * 设置是否检测 __isDelegate__
     *
     * @param enabled true: 启用检测, false: 禁用检测
     */
    fun setDelegateCheckEnabled(enabled: Boolean) {
        this.delegateCheckEnabled = enabled
    }

    /**
     * Order matters: 304 is checked first, then body and content type, then 206, then error
     * statuses. Only a successful, non-error-page response is cached.
     */
    fun buildWebResponse(
        request: WebResourceRequest,
        response: Response,
        cachedEntry: CacheEntry?,
        isRedirect: Boolean
    ): WebResourceResponse? {
        val url = request.url.toString()
        // Without a cached entry a 304 has nothing to serve, so the response is closed and null
        // returned.
        if (response.code == 304) {
            cachedEntry?.let { entry ->
                handle304Response(url, entry, response)?.let { return it }
            }
            DebugLog.error("HyNaIntercept", "304 response but cachedEntry is null")
            response.close()
            return null
        }
        if (response.body == null) return null

        val body = response.body
        // A body with no Content-Type is closed and rejected.
        val contentType: MediaType = body?.contentType() ?: run {
            response.close()
            return null
        }
        // Parameters are dropped, so "text/html; charset=utf-8" becomes "text/html", and that
        // value must be known to MimeTypeMap.
        val rawMime = "${contentType.type}/${contentType.subtype}"
        var mimeType = rawMime.takeIf { MimeTypeMap.getSingleton().hasMimeType(it) }
        if (mimeType == null) {
            response.close()
            // This IOException propagates through makeNativeRequest to interceptRequest, which
            // returns null.
            throw IOException("mimeType null")
        }

        val statusCode = response.code
        val reasonPhrase = httpStatusText(statusCode)
        val responseHeaders = headersToMap(response)
        if (statusCode == 206) {
            return handle206Response(
                url,
                response,
                mimeType,
                statusCode,
                reasonPhrase,
                responseHeaders
            )
        }
        // Non-2xx codes and bodies that isErrorPage flags are never cached.
        if (!response.isSuccessful || isErrorPage(response)) {
            DebugLog.error("HyNaIntercept", "Unsuccessful response: $statusCode for url: $url")
            return handleErrorResponse(response, cachedEntry)
        }
        // Only reached for a 2xx, non-206 response that is not an error page.
        return cacheAndConvert(url, response, isRedirect)
    }

    /**
     * 关闭流时一并关闭响应体
     */
    private class BodyCloseStream(
        private val body: ResponseBody,
        stream: InputStream
    ) : FilterInputStream(stream) {

        /**
         * The body is closed even if closing the stream throws; an IOException from closing the
         * body is only logged.
         */
        override fun close() {
            try {
                super.close()
            } finally {
                closeQuietly(body)
            }
        }
    }
}
