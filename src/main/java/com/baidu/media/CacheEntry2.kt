/*
 * Holds what is needed to cache an HTTP response (send and receive times, whether a TLS handshake
 * took place, and the response headers) and converts it to a line-based text record and back. One
 * constructor copies these from a live okhttp Response. The other reads the record that write
 * produces, in the same order: two timestamps, a TLS flag, a header count, then one "name: value"
 * line per header. Cache-Control and Content-Type are parsed from the headers only on first
 * access, then reused.
 */
package com.baidu.media

import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okio.BufferedSink
import okio.BufferedSource

class CacheEntry2 {

    private val cacheControlLazy = lazy(LazyThreadSafetyMode.NONE) {
        CacheControl.parse(responseHeaders)
    }

    /**
     * A missing or malformed Content-Type header yields null instead of throwing.
     */
    private val contentTypeLazy = lazy(LazyThreadSafetyMode.NONE) {
        val contentTypeString = responseHeaders.get("Content-Type")
        return@lazy if (contentTypeString != null) contentTypeString.toMediaTypeOrNull() else null
    }

    private val tls: Boolean

    val sentRequestMillis: Long
    val receivedResponseMillis: Long

    /** HTTP-响应头 */
    val responseHeaders: Headers

    val cacheControl: CacheControl
        get() = cacheControlLazy.value

    val contentType: MediaType?
        get() = contentTypeLazy.value

    val isTls: Boolean
        get() = tls

    constructor(response: Response) {
        sentRequestMillis = response.sentRequestAtMillis
        receivedResponseMillis = response.receivedResponseAtMillis
        // A non-null handshake is taken to mean the response arrived over TLS.
        tls = response.handshake != null
        responseHeaders = response.headers
    }

    constructor(source: BufferedSource) {
        // readUtf8LineStrict throws EOFException if the record ends before a newline, and toLong
        // throws NumberFormatException on a non-numeric line, so a truncated or corrupt record
        // fails construction.
        sentRequestMillis = source.readUtf8LineStrict().toLong()
        receivedResponseMillis = source.readUtf8LineStrict().toLong()

        // This line holds the 1 or 0 TLS flag written by write, so any positive number reads as
        // TLS.
        val responseHeadersLineCount = source.readUtf8LineStrict().toInt()
        tls = responseHeadersLineCount > 0

        val headersLineCount = source.readUtf8LineStrict().toInt()
        val headersBuilder = okhttp3.Headers.Builder()
        // A count of 0 gives the empty range 0..-1, so no lines are read. Headers.Builder.add
        // splits each line at its first colon and throws on a line that has none.
        for (i in 0..headersLineCount - 1) {
            headersBuilder.add(source.readUtf8LineStrict())
        }
        responseHeaders = headersBuilder.build()
    }

    fun write(sink: BufferedSink) {
        sink.writeDecimalLong(sentRequestMillis).writeByte('\n'.code)
        sink.writeDecimalLong(receivedResponseMillis).writeByte('\n'.code)
        sink.writeDecimalLong((if (tls) 1L else 0L)).writeByte('\n'.code)
        sink.writeDecimalLong(responseHeaders.size.toLong()).writeByte('\n'.code)
        var i = 0
        val size = responseHeaders.size
        while (i < size) {
            sink.writeUtf8(responseHeaders.name(i))
                .writeUtf8(": ")
                .writeUtf8(responseHeaders.value(i))
                .writeByte('\n'.code)
            i++
        }
    }
}
