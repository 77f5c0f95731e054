/*
 * Shows the values of a BackingMap as a live collection. Reads, iteration, remove and clear go
 * straight to the map, so changes show up on both sides. Adding is refused because a value alone
 * has no key.
 */
package com.baidu.media

class MapValuesCollection<V>(private val backingMap: BackingMap<*, V>) : AbstractCollection2<V>(), RoInterface {
    override val size: Int get() = backingMap.size
    override fun isEmpty(): Boolean = backingMap.isEmpty()
    override fun contains(element: V): Boolean = backingMap.containsValue(element)
    override fun iterator(): MutableIterator<V> = backingMap.valueIterator()
    override fun add(element: V): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()
    override fun clear(): Unit = backingMap.clear()
    override fun remove(element: V): Boolean = backingMap.removeValue(element)
    /**
     * Mutability is checked up front, before the inherited implementation walks the iterator.
     */
    override fun removeAll(elements: Collection<V>): Boolean {
        backingMap.checkIsMutable();
        return super.removeAll(elements)
    }
    override fun retainAll(elements: Collection<V>): Boolean {
        backingMap.checkIsMutable();
        return super.retainAll(elements)
    }
}
