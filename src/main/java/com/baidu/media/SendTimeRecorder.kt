package com.baidu.media

/**
 * Send time (epoch ms) of the first text chunk of a virtual-man reply (replyId ending in "_0"),
 * kept for the latency traces like the other timing slots; 0 until the first send.
 */
object SendTimeRecorder {
    @JvmField
    @Volatile
    var G0SentTime: Long = 0L
}
