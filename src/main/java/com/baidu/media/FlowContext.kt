package com.baidu.media

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Wraps the emitter so that it emits in [emitContext], unless it is one of the kinds that need no wrapping.
 */
private fun <T> ValueEmitter<T>.withEmitContext(emitContext: CoroutineContext): ValueEmitter<T> = when (this) {
    is DirectEmitter, is PassThroughEmitter -> this
    else -> ContextSwitchingEmitter(this, emitContext)
}

/**
 * Runs [block] with [value] right away in the caller's frame, with [newContext]'s thread context installed
 * for the duration of the call.
 */
internal suspend fun <T, V> withThreadContext(
    newContext: CoroutineContext,
    value: V,
    countOrElement: Any = threadContextElements(newContext),
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { uCont ->
    val oldState = updateThreadContext(newContext, countOrElement)
    // Restored in finally, so the caller's thread context comes back whether the block returns,
    // throws or suspends.
    try {
        // The block starts in the caller's frame. If it suspends, ContextContinuation later
        // resumes uCont with newContext.
        block.startCoroutineUninterceptedOrReturn(value, ContextContinuation(uCont, newContext))
    } finally {
        restoreThreadContext(newContext, oldState)
    }
}
