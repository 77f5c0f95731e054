/*
 * Wraps a downstream FlowCollector so that each value is emitted inside a fixed coroutine context
 * through withContextUndispatched. The suppressed visibility errors let it reach
 * kotlinx.coroutines internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.baidu.media

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements

// Emits each value to the downstream collector inside emitContext without dispatching
class UndispatchedContextCollector<T>(
    downstream: FlowCollector<T>,
    emitContext: CoroutineContext
) : FlowCollector<T> {

    private val context: CoroutineContext = emitContext
    /**
     * Computed once at construction, so each emit reuses this thread-context state instead of
     * recomputing it.
     */
    private val contextState: Any = threadContextElements(emitContext)
    private val collectBlock: suspend (T) -> Unit = { it1 ->
        downstream.emit(it1)
    }

    override suspend fun emit(value: T): Unit {
        withContextUndispatched(
            context,
            value,
            contextState,
            collectBlock
        )
    }
}
