/*
 * Wraps a flow so that each collection runs action on every value, through OnEachCollector, before
 * passing the value on.
 */
package com.baidu.media

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun <T> Flow<T>.onEach(action: suspend (T) -> Unit): Flow<T> {
    val originalFlow = this
    return object : Flow<T> {
        /**
         * The wrapping is redone on each collect call, so every collector gets its own action
         * runs.
         */
        override suspend fun collect(collector: FlowCollector<T>) {
            originalFlow.collect(OnEachCollector(collector, action))
        }
    }
}
