/*
 * Pairs a Throwable with a coroutine context. Every CoroutineContext operation (fold, get,
 * minusKey, plus) is forwarded to the wrapped context, so element lookups behave as if the wrapper
 * were absent.
 */
package com.baidu.media

import kotlin.coroutines.CoroutineContext

class ExceptionContext(
    @JvmField val cause: Throwable,
    private val originalContext: CoroutineContext
) : CoroutineContext {
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        originalContext.fold(initial, operation)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        originalContext[key]

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        originalContext.minusKey(key)

    /**
     * Returns the wrapped context's result, so the cause is not carried into the combined context.
     */
    override fun plus(context: CoroutineContext): CoroutineContext =
        originalContext.plus(context)
}
