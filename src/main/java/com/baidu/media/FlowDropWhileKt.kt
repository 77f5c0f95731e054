/*
 * Each collect makes a fresh SerializableFlag, so separate collections of the same flow start
 * dropping independently.
 */
package com.baidu.media

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun <T> Flow<T>.dropWhile(predicate: suspend (T) -> Boolean): Flow<T> = object : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val shouldEmit = SerializableFlag()
        this@dropWhile.collect(DropWhileCollector(shouldEmit, collector, predicate))
    }
}
