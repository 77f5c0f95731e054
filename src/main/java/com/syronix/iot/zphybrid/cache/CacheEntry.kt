/*
 * Holds one cached web response: the body bytes, MIME type, encoding, status, headers and
 * validators, plus its expiry and cache timestamps. Moshi's generated adapter serializes it, and
 * @Keep keeps it under code shrinking. isValid checks the hard expiry, while isNeedCheck304 uses
 * the cache age to decide when to revalidate.
 */
package com.syronix.iot.zphybrid.cache

import androidx.annotation.Keep

import com.baidu.media.DebugLog
import com.squareup.moshi.JsonClass
import com.syronix.common.web.WebResourceResponse

/**
 *  description : 缓存实体
 **/
@Keep
@JsonClass(generateAdapter = true)
data class CacheEntry(

    val data: ByteArray,
    val mimeType: String,
    val encoding: String,
    val expiresAt: Long,//过期时间戳ms
    val eTag: String? = null,
    val lastModified: String? = null,
    val statusCode: Int,
    val reasonPhrase: String,
    val responseHeaders: Map<String, String>,
    val cachedTime: Long = System.currentTimeMillis(),//缓存时间
    val isRedirect: Boolean? = null
) {

    /**
     * The check is strict, so an entry counts as expired at exactly expiresAt. For example, with
     * expiresAt 5000, a time of 4999 is valid and 5000 is not.
     */
    fun isValid(): Boolean {
        return System.currentTimeMillis() < expiresAt
    }

    /**
     * Each call wraps data in a new stream, so the same entry can be served many times.
     */
    fun toWebResourceResponse(): WebResourceResponse {
        val webResourceResponse =
            WebResourceResponse(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data.inputStream())
        DebugLog.d("HyNaIntercept", "toWebResourceResponse->eTag:${eTag},data.size:${data.size}")
        return webResourceResponse
    }

    /**
     * Sums character counts, not byte counts, of four strings. It leaves out reasonPhrase and the
     * headers. For example, "text/html" plus "utf-8" with no eTag or lastModified gives 9 + 5 =
     * 14.
     */
    val metaDataSize: Int get() {
        return mimeType.length + encoding.length + (eTag?.length ?: 0) + (lastModified?.length ?: 0)
    }

    /**
     * Age must exceed defaultCacheTime strictly. For example, an entry cached at 1000 and checked
     * at 61000 with 60000 gives false unless isRedirect is true. A null isRedirect never forces a
     * check.
     */
    fun isNeedCheck304(defaultCacheTime: Long): Boolean {
        return System.currentTimeMillis() - cachedTime > defaultCacheTime || isRedirect == true
    }

    // 按字节内容比较 data，而非数组引用
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CacheEntry
        return data.contentEquals(other.data) &&
            mimeType == other.mimeType &&
            encoding == other.encoding &&
            expiresAt == other.expiresAt &&
            eTag == other.eTag &&
            lastModified == other.lastModified &&
            statusCode == other.statusCode &&
            reasonPhrase == other.reasonPhrase &&
            responseHeaders == other.responseHeaders &&
            cachedTime == other.cachedTime &&
            isRedirect == other.isRedirect
    }

    /**
     * Uses contentHashCode for data to match equals, so equal entries share a hash.
     */
    override fun hashCode(): Int {
        var result = data.contentHashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + encoding.hashCode()
        result = 31 * result + expiresAt.hashCode()
        result = 31 * result + (eTag?.hashCode() ?: 0)
        result = 31 * result + (lastModified?.hashCode() ?: 0)
        result = 31 * result + statusCode
        result = 31 * result + reasonPhrase.hashCode()
        result = 31 * result + responseHeaders.hashCode()
        result = 31 * result + cachedTime.hashCode()
        result = 31 * result + (isRedirect?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints data's size instead of its bytes, and leaves out isRedirect.
     */
    override fun toString(): String {
        return "data.size:${data.size}," +
            "mimeType:${mimeType}," +
            "encoding:${encoding}," +
            "expiresAt:${expiresAt}," +
            "eTag:${eTag}," +
            "lastModified:${lastModified}" +
            "statusCode:${statusCode}," +
            "reasonPhrase:${reasonPhrase}," +
            "responseHeaders:${responseHeaders},cachedTime:${cachedTime}"
    }

    /**
     * Prints the same fields as toString, prefixed with the given url.
     */
    fun toShowString(url: String): String {
        return "url:$url->" + "data.size:${data.size}" +
            "mimeType:${mimeType}," +
            "encoding:${encoding}," +
            "expiresAt:${expiresAt}," +
            "eTag:${eTag}," +
            "lastModified:${lastModified}" +
            "statusCode:${statusCode}," +
            "reasonPhrase:${reasonPhrase}," +
            "responseHeaders:${responseHeaders}," +
            "cachedTime:${cachedTime}"
    }

}
