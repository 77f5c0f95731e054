/*
 * Forwards each value to the wrapped collector, storing any exception that emit throws in errorRef
 * before rethrowing it.
 */
package com.baidu.media

import kotlinx.coroutines.flow.FlowCollector

class CatchCollector<T> internal constructor(
    private val collector: FlowCollector<T>,
    private val errorRef: ErrorRef<Throwable?>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        try {
            collector.emit(value)
        } catch (e: Throwable) {
            errorRef.error = e
            throw e
        }
    }
}
