/*
 * Abstract list base that also implements ExtendedConfig; size is final and calls computeSize on
 * every access, so it is never cached.
 */
package com.baidu.media

import java.util.AbstractList

abstract class IndexedList<E> protected constructor() : AbstractList<E>(), ExtendedConfig {

    // ----------------- abstract -----------------

    abstract fun computeSize(): Int
    abstract fun getItem(index: Int): E

    final override val size: Int
        get() = computeSize()

    final override fun removeAt(index: Int): E {
        return getItem(index)
    }
}
