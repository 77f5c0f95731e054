/*
 * Receives a streamed reply: data chunks with finish flags, and errors; onStart is optional
 * because it has an empty default.
 */
package com.baidu.media

interface ReplyCallback {

    fun onStart() {}
    fun onData(replyId: String?, data: ByteArray?, totalByteSize: Long, isFinish: Boolean, roundFinal: Boolean)
    fun onError(code: Int, msg: String?, exception: Throwable?)

}
