/*
 * Two standalone helpers: decompress turns GZIP bytes into text, and getRawQueryParameter pulls
 * one query value, still encoded, out of a URL string. Both log any exception and return "" or
 * null, which callers can't tell apart from an empty or missing value.
 */
package com.dradenor.imp.util

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.ext.impLog
import java.net.URLDecoder
import java.util.zip.GZIPInputStream

object ImpUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun decompress(compressedData: ByteArray): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(compressedData), this, changeQuickRedirect, false, 52460, arrayOf<Class<*>?>(ByteArray::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return try {
            // bufferedReader decodes the text as UTF-8, and use closes the stream even when
            // reading fails.
            GZIPInputStream(compressedData.inputStream()).bufferedReader().use { it.readText() }
        } catch (ex: Throwable) {
            impLog("GZIP解析失败:$ex")
            ""
        }
    }

    fun getRawQueryParameter(url: String, queryKey: String): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(url, queryKey), this, changeQuickRedirect, false, 52459, arrayOf<Class<*>?>(String::class.java, String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        try {
            val queryStartIndex = url.indexOf("?")
            if(queryStartIndex == -1) return null
            val queryString = url.substring(queryStartIndex + 1)
            val queryParams = queryString.split("&")
            for (param in queryParams) {
                val indexOf = param.indexOf("=")
                if(indexOf == -1) continue
                // Only the key is URL-decoded before comparing. For "p?a%20b=c%2Fd" and key "a b",
                // the result is "c%2Fd". The first match wins, and splitting at the first '='
                // keeps any later '=' in the value.
                val encodedKey = param.substring(0, indexOf)
                if(URLDecoder.decode(encodedKey, "utf-8")== queryKey){
                    return param.substring(indexOf + 1)
                }
            }
        }catch (ex: Throwable){
            impLog("getRawQueryParameter ex:$ex")
        }

        return null
    }
}
