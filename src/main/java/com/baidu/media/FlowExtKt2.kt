package com.baidu.media

import kotlinx.coroutines.flow.Flow

/** Collect using a [NoOpCollector]. */
suspend fun Flow<*>.collectAndDiscard() = collect(NoOpCollector)

/**
 * Emits the values of [flow] into this [ValueEmitter].
 */
suspend fun <T> ValueEmitter<T>.collectInto(flow: Flow<T>) {
    // Runs before collection starts, so it applies before the first value arrives.
    closeOnCollect()
    flow.collect(this)
}

/** Applies [action] through [completeAsync] and collects the resulting flow. */
suspend fun <T> Flow<T>.collectWithAction(action: suspend (T) -> Unit) {
    completeAsync(action).nonNullValueOr(0).collectAndDiscard()
}
