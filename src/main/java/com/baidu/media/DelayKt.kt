package com.baidu.media

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

public suspend fun delay(timeMillis: Long) {
    // Zero or negative waits return at once without suspending. Long.MAX_VALUE suspends until the
    // coroutine is cancelled.
    if (timeMillis <= 0) return // don't delay
    return suspendCancellableCoroutine sc@ { cont: CancellableContinuation<Unit> ->
        // if timeMillis == Long.MAX_VALUE then just wait forever, don't schedule.
        if (timeMillis < Long.MAX_VALUE) {
            cont.context.getDelay().scheduleResumeAfterDelay(timeMillis, cont)
        }
    }
}

/**
 * Uses the dispatcher's own Delay when it implements one, otherwise DefaultDelay.
 */
internal fun CoroutineContext.getDelay(): Delay = get(ContinuationInterceptor) as? Delay ?: DefaultDelay
