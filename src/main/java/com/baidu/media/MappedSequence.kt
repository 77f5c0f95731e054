/*
 * Wraps an iterable source so that the transformer converts each element lazily, only when next is
 * called.
 */
package com.baidu.media

class MappedSequence<T, R>(
    private val sequence: IterableSource<T>,
    private val transformer: (T) -> (R)
) : IterableSource<R> {

    override fun iterator(): Iterator<R> = MappedIterator()

    /**
     * Hands the original source and transformer, unapplied, to TransformingSequence together with
     * the given iterator function.
     */
    fun <E> flatMap(iterator: (R) -> (Iterator<E>)): IterableSource<E> =
        TransformingSequence(sequence, transformer, iterator)


    private inner class MappedIterator : Iterator<R> {
        // Each iterator() call opens a fresh source iterator, so separate passes are independent.
        private val iterator = sequence.iterator()
        override fun hasNext(): Boolean = iterator.hasNext()
        override fun next(): R = transformer(iterator.next())
    }
}
