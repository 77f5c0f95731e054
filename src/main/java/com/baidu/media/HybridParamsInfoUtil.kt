/*
 * Builds and applies the global parameters that TrackingParamsStore holds: appendGlobalParams and
 * appendTipsParam add them to a URL's query, while updateCookies writes them as cookies.
 * updateCookies first normalizes the URL through ValueConverters, then cuts the host down to its
 * last two labels with getTopLevelDomain. It then sets or expires the __small__, __greyId__ and
 * __tips__ cookies according to the store's contents and its enabled flag. The cookie writes are
 * flushed on an IO coroutine.
 */
package com.baidu.media

import android.net.Uri
import android.text.TextUtils
import android.webkit.CookieManager
import android.webkit.URLUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.MalformedURLException
import java.net.URL

/**
 * Hybrid page URL helpers: query parameter look-ups, the global (grey/small/tips) parameters
 * appended to page URLs and written as cookies of the page's domain.
 */
object HybridParamsInfoUtil {
    /**
     *判断url中是否包含某个key参数
     */
    @JvmStatic
    fun containsParam(url: String, key: String): Boolean {
        // A match needs the key to follow ? or &, so 'id' does not match '&uid=1'.
        return url.contains("&$key=") || url.contains("?$key=")
    }

    /**
     * 读取uri中的整型参数，缺失或不是数字时返回defaultValue
     */
    @JvmStatic
    fun getIntQueryParam(inputUri: Uri, key: String, defaultValue: Int): Int {
        var queryParameter: String? = null
        try {
            // getQueryParameter throws UnsupportedOperationException for opaque URIs such as
            // mailto:, so the error is reported and defaultValue is returned.
            queryParameter = inputUri.getQueryParameter(key)
        } catch (e: UnsupportedOperationException) {
            App.reportThrowable(e)
        }

        // isDigitsOnly rejects signs, so '-5' gives defaultValue; toIntOrNull still guards against
        // overflow, so '99999999999' also falls back to defaultValue.
        return if (queryParameter != null && queryParameter.length != 0 && TextUtils.isDigitsOnly(queryParameter)) queryParameter.toIntOrNull() ?: defaultValue else defaultValue
    }

    @JvmStatic
    fun appendGlobalParams(url: String?): String {
        // Any URL that contains __small__ anywhere is returned unchanged.
        if (url != null && url.contains("__small__")) {
            return url
        }
        // A null URL yields only the query, e.g. '?a=1&b=2'.
        val sb = if (url != null) StringBuilder(url) else StringBuilder()
        for ((key, value) in TrackingParamsStore.getParams()) {
            if (sb.contains("?")) {
                sb.append("&$key=$value")
            } else {
                sb.append("?$key=$value")
            }
        }
        return sb.toString()
    }

    /**
     * Returns the host's last two labels for http(s) URLs, and an empty string for other schemes
     * or malformed URLs; updateCookies treats an empty string as nothing to do.
     */
    private fun getHostDomain(urlString: String): String {
        try {
            if (URLUtil.isHttpUrl(urlString) || URLUtil.isHttpsUrl(urlString)) {
                return URL(urlString).host.getTopLevelDomain()
            }
        } catch (e: MalformedURLException) {
            DebugLog.logErrorWithThrowable("HybridParamsInfoUtil", e.message ?: "", e)
        }

        return ""
    }

    @JvmStatic
    fun String.getTopLevelDomain(): String {
        val lastDotIdx = lastIndexOf('.')
        if (lastDotIdx != -1) {
            val secondDotIdx = lastIndexOf('.', lastDotIdx - 1)
            if (secondDotIdx != -1) {
                return substring(secondDotIdx)
            }
        }
        return this
    }

    @JvmStatic
    fun updateCookies(urlString: String?) {
        val baseUrl = getHostDomain(ValueConverters.normalizeUrl(urlString))
        if (baseUrl.length == 0) {
            return
        }
        try {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            // The old cookie is read before any writes, so the expiry checks below see the state
            // from before this call.
            val oldCookie = cookieManager.getCookie(baseUrl)
            DebugLog.logInfo("HybridParamsInfoUtil", "old->baseUrl:$baseUrl")
            // With no stored parameters, stale __small__ and __greyId__ cookies are expired;
            // otherwise every stored pair is written.
            if (TrackingParamsStore.getParams().isEmpty()) {
                if (oldCookie != null && oldCookie.length != 0) {
                    if (oldCookie.contains("__small__")) {
                        cookieManager.setCookie(baseUrl, "__small__=; Expires=-1")
                    }
                    if (oldCookie.contains("__greyId__")) {
                        cookieManager.setCookie(baseUrl, "__greyId__=; Expires=-1")
                    }
                }
            } else {
                for ((key, value) in TrackingParamsStore.getParams()) {
                    cookieManager.setCookie(baseUrl, "$key=$value")
                }
            }
            // __tips__ follows TrackingParamsStore.isEnabled: it is set to 1 when enabled, and
            // expired only when disabled and already present.
            if (TrackingParamsStore.isEnabled()) {
                cookieManager.setCookie(baseUrl, "__tips__=1")
            } else if (oldCookie != null && oldCookie.length != 0 && oldCookie.contains("__tips__")) {
                cookieManager.setCookie(baseUrl, "__tips__=; Expires=-1")
            }
            DebugLog.logInfo("HybridParamsInfoUtil", "new->baseUrl:$baseUrl")
            // 在后台线程中把cookie写入存储
            CoroutineScope(Dispatchers.IO).launch {
                cookieManager.flush()
            }
        } catch (th: Throwable) {
            // Any failure is logged and swallowed.
            DebugLog.logErrorWithThrowable("HybridParamsInfoUtil", th.message ?: "", th)
        }

    }

    @JvmStatic
    fun appendTipsParam(url: String?): String {
        // If __tips__ occurs anywhere the URL is returned unchanged; otherwise __tips__=1 is added
        // with & or ?, e.g. 'a?x=1' gives 'a?x=1&__tips__=1'.
        if (url != null && url.contains("__tips__")) {
            return url
        }
        return if (url != null && url.contains("?")) {
            "$url&__tips__=1"
        } else {
            "$url?__tips__=1"
        }
    }
}
