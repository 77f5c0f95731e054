/*
 * An array of references that grows on demand when written past its end. Elements live in an
 * AtomicReferenceArray held in a volatile field, so a grown copy becomes visible to readers as a
 * whole once assigned.
 */
package com.baidu.media

import java.util.concurrent.atomic.AtomicReferenceArray
import kotlin.math.max

// version of atomic array that can grow
internal class GrowableAtomicArray<T : Any>(initialCapacity: Int) {
    @Volatile
    private var array = AtomicReferenceArray<T?>(initialCapacity)

    fun capacity(): Int = array.length()

    fun putAt(index: Int, value: T) {
        val currentArray = array
        val currentSize = currentArray.length()
        if (index >= currentSize) {
            // copy into a larger array, then publish it
            val newList = AtomicReferenceArray<T?>(max(index + 1, currentSize * 2))
            for (i in 0 until currentSize) {
                newList[i] = currentArray[i]
            }

            newList[index] = value
            array = newList
        } else {
            currentArray[index] = value
        }
    }

    /**
     * An index at or beyond capacity returns null instead of throwing.
     */
    fun getAt(index: Int): T? {
        val lastArray = array
        if (index < lastArray.length()) {
            return lastArray[index]
        }
        return null
    }
}
