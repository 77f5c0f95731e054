/*
 * Presents a SparseBooleanArray's stored values as a Sequence of Booleans in ascending key order,
 * with a fresh iterator for each pass.
 */
package com.dradenor.parent.ext

import android.util.SparseBooleanArray
import java.util.ConcurrentModificationException

class SparseBooleanArraySequence(private val sparseBooleanArray: SparseBooleanArray): Sequence<Boolean>{
    override fun iterator(): SparseIntArrayIterator {
        return SparseIntArrayIterator()
    }

    inner class SparseIntArrayIterator : Iterator<Boolean> {
        /**
         * The size is fixed at creation, so for three entries indexes 0 to 2 are returned and then
         * hasNext is false; next throws if the live size differs.
         */
        private val size = sparseBooleanArray.size()
        private var index = 0

        override fun next(): Boolean {
            if (sparseBooleanArray.size() != size) throw ConcurrentModificationException()
            return sparseBooleanArray.valueAt(index++)
        }

        override fun hasNext(): Boolean {
            return size > index
        }
    }
}
