/*
 * Schedules a block after a delay, returning a Closeable handle.
 */
package com.dradenor.yike.mvp.aioral.video.job

import java.io.Closeable

interface AiOralVideoTimeoutScheduler {

    fun schedule(delayMillis: Long, block: () -> Unit): Closeable
}
