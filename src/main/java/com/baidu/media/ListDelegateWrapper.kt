/*
 * Adapts a MutableList to IndexedList by mapping each outward index through toInnerIndex, or
 * through toInsertIndex for add, before touching the backing list. The backing list is held by
 * reference, not copied, so changes show up on both sides.
 */
package com.baidu.media

class ListDelegateWrapper<T> constructor(private val delegate: MutableList<T>) :
    IndexedList<T>() {

    override val size: Int
        get() = delegate.size

    override operator fun get(index: Int): T {
        return delegate[toInnerIndex(this, index)]
    }

    override fun set(index: Int, element: T): T {
        return delegate.set(toInnerIndex(this, index), element)
    }

    override fun add(index: Int, element: T) {
        delegate.add(toInsertIndex(this, index), element)
    }

    // Removes and returns the element at the given position.
    override fun getItem(index: Int): T {
        return delegate.removeAt(toInnerIndex(this, index))
    }

    override fun clear() {
        delegate.clear()
    }
}
