/*
 * Wraps a source so each iteration runs KeyedIterator over a fresh source iterator.
 */
package com.baidu.media

class KeyedSequence<T, K>(
    private val source: IterableSource<T>,
    private val keySelector: (T) -> K
) : IterableSource<T> {
    override fun iterator(): Iterator<T> = KeyedIterator(source.iterator(), keySelector)
}
