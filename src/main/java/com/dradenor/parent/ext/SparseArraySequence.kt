/*
 * Exposes a SparseArray's values as a Sequence in index order, which is ascending key order; keys
 * are not returned.
 */
package com.dradenor.parent.ext

import android.util.SparseArray
import java.util.ConcurrentModificationException

class SparseArraySequence<out T>(private val sparseArray: SparseArray<out T>) : Sequence<T> {
    override fun iterator(): SparseArrayIterator {
        return SparseArrayIterator()
    }

    inner class SparseArrayIterator : Iterator<T> {
        /**
         * The size is captured when the iterator is created; next compares the live size against
         * it and throws when they differ.
         */
        private val size = sparseArray.size()
        private var index = 0

        @Suppress("UNCHECKED_CAST")
        override fun next(): T {
            if (sparseArray.size() != size) throw ConcurrentModificationException()
            return sparseArray.valueAt(index++) as T
        }

        override fun hasNext(): Boolean {
            return size > index
        }
    }
}
