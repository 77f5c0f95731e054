package com.baidu.media

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that skips values whose key is equivalent to the key of the last emitted value.
 */
class DistinctFlow<T>(private val upstream: Flow<T>, @JvmField val keySelector: (T) -> Any?, @JvmField val areEquivalent: (Any?, Any?) -> Boolean) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // This sentinel differs from every key, null included, so the first value is always
        // emitted.
        var previousKey: Any? = NoKey
        upstream.collect { value ->
            val key = keySelector(value)
            if (previousKey === NoKey || !areEquivalent(previousKey, key)) {
                // The key changes only when a value is emitted, so each value is compared with the
                // last emitted key.
                previousKey = key
                collector.emit(value)
            }
        }
    }
}

/** The key before the first value: equal to no key, null included. */
private object NoKey
