/*
 * Base continuation that keeps a coroutine context and caches the interceptor-wrapped form of
 * itself, so interception runs at most once until it is released.
 */
package com.baidu.media

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class ContinuationImpl(
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?
) : BaseContinuation2(completion) {
    /**
     * Takes the context from completion, so with a null completion the context getter would throw
     * on its !! check.
     */
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    // Resolved once through the context's interceptor, falling back to this continuation
    public fun intercepted(): Continuation<Any?> =
        intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this)
                ?: this)
                .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            // Only a wrapper distinct from this came from an interceptor, so only then is it
            // handed back, and the interceptor must still be in the context.
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // Being non-null, the sentinel is what later intercepted() calls return instead of
        // intercepting again.
        this.intercepted = UndefinedSentinel
    }
}
