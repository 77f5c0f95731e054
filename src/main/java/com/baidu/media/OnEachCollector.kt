/*
 * Forwards each value to the wrapped collector only after action completes. If action throws, the
 * value is not emitted.
 */
package com.baidu.media

import kotlinx.coroutines.flow.FlowCollector

class OnEachCollector<T>(
    private val collector: FlowCollector<T>,
    private val action: suspend (T) -> Unit
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        action(value)
        collector.emit(value)
    }
}
