/*
 * Counts consecutive codec loop iterations without progress and throws after too many in a row.
 * Any progress resets the count, so each instance tracks one loop.
 */
package com.dradenor.yike.mvp.aioral.video.media

internal class AiOralCodecProgressWatchdog(
    private val maxIdleIterations: Int = DEFAULT_MAX_IDLE_ITERATIONS
) {
    private var idleIterations = 0

    init {
        if (maxIdleIterations <= 0) {
            throw IllegalArgumentException("maxIdleIterations must be positive")
        }
    }

    fun check(progressed: Boolean) {
        if (progressed) {
            idleIterations = 0
            return
        }
        idleIterations++
        if (idleIterations >= maxIdleIterations) {
            throw AiOralMediaException("codec made no progress before deadline")
        }
    }

    companion object {
        private const val DEFAULT_MAX_IDLE_ITERATIONS = 500
    }
}
