/*
 * Holds one captured stack trace with its depth, times and state. Frames come from a single shared
 * pool, are filled, and are then recycled.
 */
package com.tencent.bugly.proguard

class StackFrame : ObjectPool.PoolItem() {
    var depth: Int = 0
    var startTime: Long = 0
    var timestamp: Long = 0
    var state: Int = 0
    var stackTrace: Array<StackTraceElement>? = null

    fun fill(depth: Int, stackTrace: Array<StackTraceElement>) {
        this.depth = depth
        this.timestamp = System.currentTimeMillis()
        // Both times come from one clock reading, so they start out equal.
        startTime = timestamp
        this.state = 1
        this.stackTrace = stackTrace
    }

    override fun reset() {
        startTime = 0
        timestamp = 0
        state = 0
        depth = 0
        stackTrace = null
    }

    companion object {
        private val poolProvider = PoolProvider(StackFrame::class.java, 50)

        fun recycle(stackFrame: StackFrame) {
            poolProvider.pool.release(stackFrame)
        }

        /**
         * The cast is to a nullable type, so callers must handle a null result.
         */
        fun obtain() = poolProvider.pool.obtain(StackFrame::class.java) as StackFrame?
    }
}
