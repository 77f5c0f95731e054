/*
 * Lazily flattens a source: each element is passed through transformer, the result becomes an
 * inner iterator, and the inner elements are yielded in order. Empty inner iterators are skipped.
 * Each iterator() call starts a fresh pass over the source.
 */
package com.baidu.media

internal class TransformingSequence<T, R, E>
constructor(
  private val sequence: IterableSource<T>,
  private val transformer: ((T) -> R),
  private val iterator: ((R) -> (Iterator<E>))
) : IterableSource<E> {
  override fun iterator(): Iterator<E> = object : Iterator<E> {
    private val iterator: Iterator<T> = sequence.iterator()
    private var currentIterator: Iterator<E>? = null
    // Moves to the next non-empty inner iterator; false when the source is exhausted.
    private fun advance(): Boolean {
      // An exhausted inner iterator is discarded so the loop below pulls the next source element.
      if (currentIterator?.hasNext() == false) {
        currentIterator = null
      }
      while (currentIterator == null) {
        if (!iterator.hasNext()) {
          return false
        }
        val element: T = iterator.next()
        val nextIterator: Iterator<E> = this@TransformingSequence.iterator(this@TransformingSequence.transformer(element))
        if (nextIterator.hasNext()) {
          currentIterator = nextIterator
          break
        }
      }
      return true
    }
    override fun hasNext(): Boolean {
      // This may consume source elements to reach a non-empty inner iterator. Repeated calls do
      // not skip items, because a non-empty current iterator is kept.
      return advance()
    }
    override fun next(): E {
      if (!advance()) {
        throw NoSuchElementException()
      }
      // A true result from advance means currentIterator is non-null and has a next element.
      return currentIterator!!.next()
    }
  }
}
