/*
 * Pairs each element of the wrapped iterator with a zero-based position, so the third next()
 * yields IndexedValue(2, element).
 */
package com.baidu.media

class IndexingIterator<out T>(private val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
    private var index = 0
    public override fun hasNext(): Boolean = iterator.hasNext()
    public override fun next(): IndexedValue<T> {
        val i = index++
        // the index turns negative once it overflows
        if (i < 0) throwIndexOverflow()
        return IndexedValue(i, iterator.next())
    }
}
