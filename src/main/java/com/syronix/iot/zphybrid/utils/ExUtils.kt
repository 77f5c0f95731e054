/*
 * Small helpers for OkHttp responses, URL query strings, number parsing, status text and JSON
 * maps. Each function stands alone with no shared state. Most return a fallback value on bad input
 * instead of throwing, logging the parse failure where one is caught.
 */
package com.syronix.iot.zphybrid.utils

import com.baidu.media.DebugLog
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.net.HttpURLConnection
import java.net.URI
import java.net.URISyntaxException
import java.net.URLEncoder
import java.util.Locale
import okhttp3.Response

/**
 * A header that occurs more than once becomes one comma-joined value, and a null response gives an
 * empty map.
 */
internal fun headersToMap(response: Response?): Map<String,String> {
    val headerMap = mutableMapOf<String, String>()
    response ?: return headerMap
    response.headers.names().forEach { key ->
        headerMap[key] = response.headers(key).joinToString(",")
    }
    return headerMap
}

/**
 * Example: 0.1234.formatPercent() gives "12.3%"; Locale.US keeps the dot as decimal separator, and
 * a negative count throws IllegalArgumentException.
 */
fun Double.formatPercent(decimalPlaces: Int = 1): String {
    require(decimalPlaces >= 0) { "decimalPlaces must be >= 0" }
    val pattern = "%.${decimalPlaces}f%%"
    return String.format(Locale.US, pattern, this * 100)
}

/**
 * Parameters after ';' are dropped, so "text/html; charset=utf-8" gives "text/html"; no body or
 * content type yields "text/html".
 */
internal fun getMimeType(response: Response?, url: String): String {
    val MIME_TYPE_HTML = "text/html"
    if (response?.body == null || response.body?.contentType() == null) {
        return MIME_TYPE_HTML
    }
    val type = response.body?.contentType()?.toString() ?: return MIME_TYPE_HTML
    val index = type.indexOf(';')
    return if (index != -1) {
        type.substring(0, index)
    } else {
        type
    }
}

/**
 * Matches by prefix against two fixed error-page addresses, for status 404 and 502.
 */
internal fun isErrorPage(response: Response): Boolean {
    val url = response.request.url.toString()
    return url.startsWith("https://www.company.example/error.html?status=404")
            || url.startsWith("https://www.company.example/error.html?status=502")
}

/**
 * Only exact names match: removing "x" from "a?x=1&y=2" gives "a?y=2", but "xy=3" stays. Cut:
 * queryStart 1, suffix from 1+1+7=9, so any fragment after the query is kept.
 */
fun removeQueryParams(url: String, paramsToRemove: List<String>): String {
    return try {
        val uri = URI(url)
        val query = uri.rawQuery
        if (query.isNullOrEmpty()) return url

        val params = query.split("&")
        val cleanParams = params.filterNot { param ->
            paramsToRemove.any { paramName ->
                param.startsWith("$paramName=") || param.startsWith(URLEncoder.encode(paramName, "UTF-8") + "=")
            }
        }

        // Nothing matched, so the input is returned unchanged.
        if (cleanParams.size == params.size) return url

        val newQuery = if (cleanParams.isNotEmpty()) {
            cleanParams.joinToString("&")
        } else {
            null
        }

        val queryStart = url.indexOf('?')
        url.substring(0, queryStart) + (newQuery?.let { "?$it" } ?: "") +
                url.substring(queryStart + 1 + query.length)
    } catch (e: URISyntaxException) {
        DebugLog.e("ExUtils","url remove params error",e)
        url
    }
}

/**
 * Characters up to ' ' are trimmed, then an optional sign and digits are required: " -42 " is
 * true, "4.2" and null are false, with no range check.
 */
fun isIntegerString(string: String?): Boolean {
    var string = string
    string = string?.trim { it <= ' ' }
    return string?.matches("^[-+]?\\d+$".toRegex()) == true
}

internal fun httpStatusText(code: Int): String {
    return when (code) {
        HttpURLConnection.HTTP_OK -> "OK"
        HttpURLConnection.HTTP_CREATED -> "Created"
        HttpURLConnection.HTTP_ACCEPTED -> "Accepted"
        HttpURLConnection.HTTP_NO_CONTENT -> "No Content"
        HttpURLConnection.HTTP_PARTIAL -> "Partial Content"
        HttpURLConnection.HTTP_MOVED_PERM -> "Moved Permanently"
        HttpURLConnection.HTTP_MOVED_TEMP -> "Found"
        HttpURLConnection.HTTP_NOT_MODIFIED -> "Not Modified"
        HttpURLConnection.HTTP_BAD_REQUEST -> "Bad Request"
        HttpURLConnection.HTTP_UNAUTHORIZED -> "Unauthorized"
        HttpURLConnection.HTTP_FORBIDDEN -> "Forbidden"
        HttpURLConnection.HTTP_NOT_FOUND -> "Not Found"
        HttpURLConnection.HTTP_BAD_METHOD -> "Method Not Allowed"
        HttpURLConnection.HTTP_INTERNAL_ERROR -> "Internal Server Error"
        HttpURLConnection.HTTP_BAD_GATEWAY -> "Bad Gateway"
        HttpURLConnection.HTTP_UNAVAILABLE -> "Service Unavailable"
        // Any code not listed falls to "HTTP " plus the number, e.g. "HTTP 418".
        416 -> "Range Not Satisfiable"
        else -> "HTTP $code"
    }
}

/**
 * Null or empty gives the default; text such as " 5" or a value beyond Long range throws, is
 * logged and also gives the default.
 */
fun String?.parseLongOrDefault(default: Long = 0L): Long = try {
    if (this.isNullOrEmpty()) {
        default
    } else {
        this.toLong()
    }
} catch (e: NumberFormatException) {
    DebugLog.e("ExUtils",e.message ?: "",e)
    default
}


fun jsonToStringMap(jsonString: String): HashMap<String, String> {
    val map = HashMap<String, String>()
    val gson = Gson()
    return try {
        // The anonymous TypeToken subclass keeps the generic map type at runtime for Gson.
        val type = object : TypeToken<HashMap<String, String>>() {}.type
        // Gson yields null for empty input, which becomes the empty map, as does malformed JSON
        // below.
        gson.fromJson<HashMap<String, String>?>(jsonString, type) ?: map
    } catch (e: JsonSyntaxException) {
        DebugLog.e("ExtUtils",e.message ?: "",e)
        map
    }
}
