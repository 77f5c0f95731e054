/*
 * Runs a coroutine while its caller thread waits for it: joinBlocking drains the optional event
 * loop on that thread and parks between events, and afterCompletion unparks the thread when
 * completion happens elsewhere. The final state gives the result or the thrown cause.
 */
package com.baidu.media

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

class BlockingCoroutine<T>(
    parentContext: CoroutineContext,
    private val blockedThread: Thread,
    private val eventLoop: EventLoop?
) : AbstractCoroutine<T>(parentContext, true, true) {
    override val isScopedCoroutine: Boolean get() = true

    override fun afterCompletion(state: Any?) {
        // wake up blocked thread
        if (Thread.currentThread() != blockedThread) {
            timeSource()
            LockSupport.unpark(blockedThread)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun joinBlocking(): T {
        timeSource()
        try {
            eventLoop?.incrementUseCount()
            try {
                while (true) {
                    @Suppress("DEPRECATION")
                    if (Thread.interrupted()) throw InterruptedException().also { cancelWith(it) }
                    // Without an event loop the thread parks until unparked.
                    val parkNanos = eventLoop?.processNextEvent() ?: Long.MAX_VALUE
                    if (isCompleted) break
                    timeSource()
                    LockSupport.parkNanos(this, parkNanos)
                }
            } finally {
                // The finally keeps the use count balanced even when an interrupt is thrown.
                eventLoop?.decrementUseCount()
            }
        } finally {
            timeSource()
        }
        // now return result
        val state = getState().unwrap()
        (state as? CompletedExceptionally)?.let { throw it.cause }
        // A coroutine that failed throws its cause just above instead of returning.
        return state as T
    }
}
