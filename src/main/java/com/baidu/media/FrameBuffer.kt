/*
 * Splits a byte stream into fixed 1024-byte frames. write appends data to an 8 KB buffer, and
 * flushFrames then hands each complete frame to the handler set by setFrameHandler. Leftover tail
 * bytes are kept for later writes. Between calls the buffer stays in write mode, and reset drops
 * any pending bytes. Until a handler is set, frames are consumed and discarded.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.nio.ByteBuffer

class FrameBuffer {

    private val buffer = ByteBuffer.allocate(8 * 1024)

    //声明一个没有返回值的回调
    private var frameHandler: (ByteArray) -> Unit = {}

    private fun flushFrames() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 34175, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        // For example, with 2500 bytes pending, two frames go out and 452 bytes stay in the
        // buffer.
        while (buffer.position() >= FRAME_SIZE) {
            buffer.flip()
            val data = ByteArray(FRAME_SIZE)
            buffer.get(data)
            frameHandler(data)
            // compact moves the leftover bytes to the front and restores write mode, which the
            // position check and the next put depend on.
            buffer.compact()
        }
    }

    /**
     * 1.如果缓冲区剩余空间不足以容纳新数据，只处理已有的整帧，新数据不写入。
     * 2.否则在缓冲区中放入传入的数据。
     * 3.调用flushFrames()方法处理可能满足条件的帧数据。
     */
    fun write(data: ByteArray) {
        if (PatchProxy.proxy(arrayOf<Any>(data), this, changeQuickRedirect, false, 34174, arrayOf<Class<*>>(ByteArray::class.java), Void.TYPE).isSupported) return
        if (buffer.remaining() < data.size) {
            flushFrames()
            return
        }
        buffer.put(data)
        flushFrames()
    }

    //重置帧
    fun reset() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 34176, arrayOf<Class<*>>(), Void.TYPE).isSupported) return
        buffer.clear()
    }

    fun setFrameHandler(handler: (ByteArray) -> Unit) {
        if (PatchProxy.proxy(arrayOf<Any?>(handler), this, changeQuickRedirect, false, 34173, arrayOf<Class<*>>(Function1::class.java), Void.TYPE).isSupported) return
        frameHandler = handler
    }

    companion object {
        const val FRAME_SIZE = 1024
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
