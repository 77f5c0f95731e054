/*
 * collect passes the source's iterator to the subclass's collectFrom, while emit receives single
 * values.
 */
package com.baidu.media

abstract class SequenceCollector<T> {

    abstract suspend fun emit(value: T)

    abstract suspend fun collectFrom(iterator: Iterator<T>)

    suspend fun collect(sequence: IterableSource<T>) =
            collectFrom(sequence.iterator())
}
