/*
 * Wraps a multipart body so its upload reports progress. Length and type come from the wrapped
 * body; writeTo sends the body through a CountingSink that adds up each chunk's size and tells the
 * optional listener before passing the bytes on.
 */
package com.baidu.media

import android.util.Log
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import java.io.IOException

class ProgressRequestBody2(private val body: MultipartBody, private val progressListener: ProgressListener2?) : RequestBody() {

    private var bufferedSink: BufferedSink? = null
    private var bytesWritten: Int = 0 // 当前写入字节数
    /**
     * Starts at 1 and is replaced by the wrapped body's length at the start of each writeTo.
     */
    private var totalLength = 1L

    override fun contentLength(): Long = body.contentLength()

    override fun contentType(): MediaType? = body.contentType()

    override fun writeTo(sink: BufferedSink) {
        totalLength = contentLength()
        bytesWritten = 0

        bufferedSink = CountingSink(sink).buffer()
        body.writeTo(bufferedSink!!)

        // The buffered wrapper holds bytes until flushed; without this the tail of the body would
        // not reach CountingSink or the real sink.
        bufferedSink!!.flush()
    }

    inner class CountingSink(delegate: Sink) : ForwardingSink(delegate) {
        override fun write(source: Buffer, byteCount: Long) {
            try {
                // Counted and reported before the delegate write. The Int count restarts at each
                // writeTo call on this instance.
                bytesWritten += byteCount.toInt() // 累加本次写入字节数
                Log.i("dev-logs", "------>" + this.hashCode() + ": " + bytesWritten)
                progressListener?.onProgress(bytesWritten.toLong(), totalLength)
                super.write(source, byteCount)
            } catch (e: IOException) {
                e.printStackTrace()
                throw e
            }
        }
    }


}
