/*
 * Holds the inputs for one decryption; both flags compare header strings exactly and
 * case-sensitively.
 */
package com.baidu.media

/**
 * 解密必要的参数
 */
data class DecryptParams(
    val deviceSecret: String,
    private val encrypt: String,
    private val encoding: String,
    private val traceID: String
) {
    /**
     * Keeps the first 12 characters, or the whole id if it is shorter: an 8-character id stays at
     * 8.
     */
    val shortTraceId: String
        get() = traceID.substring(0, traceID.length.coerceAtMost(12))

    val isGzip: Boolean
        get() = encoding == "gzip"

    val isAesGcm: Boolean
        get() = encrypt == "aes-gcm"
}
