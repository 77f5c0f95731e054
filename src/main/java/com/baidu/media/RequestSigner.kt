/*
 * Sends a signed form POST through HttpClient2: the caller's params go into the URL, while the
 * URL's query, the caller's query, ak and the common fields form the body. The sign is an MD5 over
 * those entries sorted by key and joined as key=value, followed by the token. A wrapping codec
 * reposts on failure up to a capped retry count, then hands the outcome to the caller's codec.
 */
@file:JvmName("RequestSigner")

package com.baidu.media

import com.baidu.android.common.security.MD5Util

// 请求签名生成与请求发送封装，失败时按次数重试。

// 参数按 key 排序后拼接 key=value（跳过 sign），末尾拼接 token，再取 MD5
private fun buildSign(token: String, params: Map<String, String>?, query: Map<String, String>?): String {
    // Query entries are added before params and the sort is stable, so a key found in both maps
    // appears twice, query value first. Example: query {a=1, sign=x}, params {b=2} and token t
    // give the MD5 of "a=1b=2t".
    val merged = ArrayList<Map.Entry<String, String>>()
    if (query != null) merged.addAll(query.entries)
    if (params != null) merged.addAll(params.entries)
    merged.sortWith(Comparator { a, b -> a.key.compareTo(b.key) })
    val sb = StringBuffer(1024)
    for (entry in merged) {
        val key = entry.key
        val value = entry.value
        if ("sign" == key) continue
        sb.append(key).append("=").append(value)
    }
    val signString = sb.append(token).toString()
    return MD5Util.toMd5(signString.toByteArray(), true)
}

fun <T> sendRequest(
    ak: String,
    token: String,
    targetUrl: String,
    params: Map<String, String>? = null,
    query: Map<String, String>? = null,
    callback: ValueCodec<T>,
    maxRetry: Int? = 0
): HttpClient2 {
    // maxRetry must be non-null and is capped at 3.
    val retries = if (maxRetry!! > 3) 3 else maxRetry
    val http = HttpClient2()
    val absoluteUrl = UrlUtils.appendQueryParams(targetUrl, params)
    http.setBaseUrl(absoluteUrl)
    val restQuery = parseParams(absoluteUrl)

    val bases = restQuery?.toMutableMap() ?: mutableMapOf()
    query?.forEach { entry -> bases[entry.key] = entry.value }
    bases["ak"] = ak
    addCommonParams(bases)

    val sign = buildSign(token, params, bases)
    bases["sign"] = sign

    http.postForm(bases, object : ValueCodec<T> {
        override fun decode(payload: ResponseInfo?): T? {
            return try {
                callback.decode(payload)
            } catch (e: Exception) {
                callback.decode(null)
            }
        }

        override fun encode(meta: ResponseInfo?, value: T?, params: Map<String, String>?) {
            // 请求失败且未达到重试次数时重新发送
            if (meta == null || !meta.isSuccess) {
                // A retry reposts the params given to encode with this same wrapper, so later
                // failures come back here until the counter reaches retries.
                if (retries > 0 && !http.isCountAtLeast(retries)) {
                    http.incrementCounter()
                    http.postForm(params, this)
                    return
                }
            }
            callback.encode(meta, value, params)
        }
    })
    return http
}

private fun parseParams(url: String): Map<String, String>? {
    val query = UrlUtils.extractQueryString(url)
    return UrlUtils.parseQueryParams(query)
}

private fun addCommonParams(query: MutableMap<String, String>) {
    query["appname"] = "hbx"
    query["sdk_version"] = "1.0.0.3"
    query["timestamp"] = "${System.currentTimeMillis()}"
}
