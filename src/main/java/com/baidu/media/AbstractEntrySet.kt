/*
 * Abstract mutable set of map entries; contains and remove are final and hand off to subclass
 * lookups that take entries.
 */
package com.baidu.media

abstract class AbstractEntrySet<E : Map.Entry<K, V>, out K, out V> : AbstractMutableSet<E>() {
    final override operator fun contains(element: E): Boolean = containsEntry(element)

    abstract fun containsEntry(element: Map.Entry<@UnsafeVariance K, @UnsafeVariance V>): Boolean

    final override fun remove(element: E): Boolean = removeEntry(element)

    /**
     * Accepts entries of any key and value type, so removal can be requested with an unrelated
     * entry.
     */
    abstract fun removeEntry(element: Map.Entry<*, *>): Boolean
}
