package com.baidu.media

/**
 * Walks [source] and yields only the first element seen for each key that [keySelector] gives, in source order
 * (the iterator of [KeyedSequence]).
 */
internal class KeyedIterator<T, K>(
    private val source: Iterator<T>,
    private val keySelector: (T) -> K
) : kotlin.collections.AbstractIterator<T>() {
    private val observed = HashSet<K>()

    override fun computeNext() {
        while (source.hasNext()) {
            val next = source.next()
            if (observed.add(keySelector(next))) {
                setNext(next)
                return
            }
        }
        done()
    }
}
