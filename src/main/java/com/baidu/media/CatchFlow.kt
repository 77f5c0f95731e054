/*
 * Collects upstream through catchImpl and runs action on the same collector only when an upstream
 * exception is returned.
 */
package com.baidu.media

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CatchFlow<T>(
    private val flow: Flow<T>,
    private val action: suspend FlowCollector<T>.(cause: Throwable) -> Unit
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        val caughtException = flow.catchImpl(collector) ?: return
        collector.action(caughtException)
    }
}
