package com.baidu.media

// Pairs each element of a freshly created iterator with its index.
class FactoryIterable<T>(private val iteratorFactory: () -> Iterator<T>) : Iterable<IndexedValue<T>> {


    /**
     * Each call invokes the factory again, so traversals repeat when it returns new iterators.
     */
    override fun iterator(): Iterator<IndexedValue<T>> = IndexedIterator(iteratorFactory())
}
