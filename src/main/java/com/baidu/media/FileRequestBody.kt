/*
 * Streams a file as an OkHttp request body and reports the file's current length as the content
 * length.
 */
package com.baidu.media

import java.io.File

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink
import okio.source

class FileRequestBody(val file: File) : RequestBody() {

    /**
     * Always null, so this body declares no Content-Type.
     */
    private val mediaType: MediaType? = null

    override fun contentLength(): Long {
        return file.length()
    }

    override fun contentType(): MediaType? {
        return mediaType
    }

    /**
     * Opens a new source on each call and closes it after copying, so the body can be written more
     * than once.
     */
    override fun writeTo(sink: BufferedSink) {
        file.source().use {
            sink.writeAll(it)
        }
    }

}
