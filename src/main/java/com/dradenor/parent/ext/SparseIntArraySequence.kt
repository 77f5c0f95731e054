/*
 * Exposes the values of a SparseIntArray as an Iterator, so the array can serve as an
 * IterableSource of Int. iterator() delegates to newIterator(), which builds a
 * SparseIntArrayIterator over this wrapper. That iterator reads values by index, which for
 * SparseIntArray is ascending key order, and never returns the keys. Each method except hasNext
 * first asks the Robust PatchProxy whether a patch replaces it, and returns the patched result if
 * so; the two companion changeQuickRedirect fields are the hooks those checks consult.
 */
package com.dradenor.parent.ext

import android.util.SparseIntArray
import com.baidu.media.IterableSource
import com.baidu.media.IteratorMarker
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.ConcurrentModificationException

/**
 * Every iterator made here reads this wrapper's array directly, so changes to the array show up in
 * iterators already in progress.
 */
class SparseIntArraySequence(private val sparseArray: SparseIntArray): IterableSource<Int> {
    
    override fun iterator(): Iterator<Int> {
        // Robust hot-patch hook
        val patchResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this, changeQuickRedirect, false, 57016, arrayOf<Class<*>>(), Iterator::class.java)
        if(patchResult.isSupported){
            @Suppress("UNCHECKED_CAST")
            return patchResult.result as Iterator<Int>
        }
        return newIterator()
    }

    fun newIterator(): SparseIntArrayIterator {
        // Robust hot-patch hook
        val patchResult = PatchProxy.proxy(
            arrayOf<Any>(),
            this, changeQuickRedirect, false, 57015, arrayOf<Class<*>>(), SparseIntArrayIterator::class.java)
        if(patchResult.isSupported){
            return patchResult.result as SparseIntArrayIterator
        }
        return SparseIntArrayIterator(this)
    }

    /**
     * The size is taken once, when the iterator is built, and hasNext compares the running index
     * with it. For keys {3:10, 7:20}, next yields 10 and then 20, after which index is 2 and
     * hasNext is false.
     */
    class SparseIntArrayIterator(private val sequence: SparseIntArraySequence) : Iterator<Int>, IteratorMarker {
        private val size = sequence.sparseArray.size()
        private var index = 0
        
        override fun hasNext(): Boolean {
            return size > index
        }
        
        override fun next(): Int {
            // Robust hot-patch hook
            val patchResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this, changeQuickRedirect, false, 57018, arrayOf<Class<*>>(), Any::class.java)
            if(patchResult.isSupported){
                return patchResult.result as Int
            }
            return nextValue()
        }
    
        fun nextValue(): Int {
            // Robust hot-patch hook
            val patchResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this, changeQuickRedirect, false, 57017, arrayOf<Class<*>>(), Int::class.javaObjectType)
            if(patchResult.isSupported){
                return patchResult.result as Int
            }
            // the array must not change size while it is being iterated
            if (sequence.sparseArray.size() != size) {
                throw ConcurrentModificationException()
            }
            return sequence.sparseArray.valueAt(index++)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
    
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
