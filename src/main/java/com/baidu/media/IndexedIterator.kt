package com.baidu.media

/**
 * Pairs each element of [iterator] with its position, counting from 0, in this package's [IndexedValue]
 * (see [FactoryIterable]).
 */
internal class IndexedIterator<T>(private val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
    private var index = 0

    override fun hasNext(): Boolean = iterator.hasNext()

    override fun next(): IndexedValue<T> {
        val position = index
        if (position < 0) throw ArithmeticException("Index overflow has happened.")
        index = position + 1
        return IndexedValue(iterator.next(), position)
    }
}
