/*
 * Provides a catch operator that handles upstream exceptions only. catchImpl wraps the collector
 * in a CatchCollector that records downstream failures. When collection throws, it compares the
 * exception with that record. Downstream errors are rethrown, and upstream ones are returned for
 * CatchFlow to handle.
 */
package com.baidu.media

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun <T> Flow<T>.catchErrors(
    action: suspend FlowCollector<T>.(cause: Throwable) -> Unit
): Flow<T> = CatchFlow(this, action)

private fun Throwable.isSameCause(other: Throwable?): Boolean = other != null && other == this

@OptIn(InternalCoroutinesApi::class)
private fun Throwable.isCancellationFromContext(context: CoroutineContext): Boolean {
    val currentJob = context[Job]
    // True only when the collecting job is cancelled with exactly this exception, which must then
    // be rethrown rather than handled.
    return currentJob != null && currentJob.isCancelled && isSameCause(currentJob.getCancellationException())
}

/**
 * Collects the flow into [collector] and returns the exception thrown upstream, or null when
 * collection completed normally. Exceptions thrown by the downstream collector are rethrown.
 */
suspend fun <T> Flow<T>.catchImpl(collector: FlowCollector<T>): Throwable? {
    val ref = ErrorRef<Throwable?>()
    val exception = try {
        collect(CatchCollector(collector, ref))
        return null
    } catch (e: Throwable) {
        e
    }
    val caughtError = ref.error
    if (!exception.isSameCause(caughtError)) {
        val currentContext = coroutineContext
        if (exception.isCancellationFromContext(currentContext)) {
            throw exception
        }
        // Downstream failed but upstream threw something else: a cancellation is suppressed into
        // the downstream error, otherwise the reverse.
        if (caughtError != null) {
            if (exception is CancellationException) {
                caughtError.addSuppressed(exception)
                throw caughtError
            } else {
                exception.addSuppressed(caughtError)
                throw exception
            }
        }
        return exception
    }
    throw exception
}
