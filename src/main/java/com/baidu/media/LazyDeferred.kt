/*
 * Deferred coroutine whose block is created unstarted at construction, with this object as both
 * receiver and completion; the body runs when onStart resumes it.
 */
package com.baidu.media

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

class LazyDeferredCoroutine<T>(
    parentContext: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) : DeferredCoroutine<T>(parentContext, false) {
    private val continuation: Continuation<Unit> = block.createCoroutineUnintercepted(receiver = this, completion = this)

    override fun onStart() {
        continuation.resumeCoroutine(this)
    }
}
