/*
 * Forwards values downstream, dropping each one while the predicate holds; once a value fails, the
 * flag is set and all later values pass without calling the predicate.
 */
package com.baidu.media

import kotlinx.coroutines.flow.FlowCollector

class DropWhileCollector<T>(private val flag: SerializableFlag, private val downstream: FlowCollector<T>, private val predicate: suspend (T) -> Boolean) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (flag.value) {
            downstream.emit(value)
            return
        }
        if (predicate(value)) {
            return
        }
        flag.value = true
        downstream.emit(value)
    }
}
