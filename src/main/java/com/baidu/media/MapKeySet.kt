/*
 * Acts as a live, remove-only view of a BackingMap's keys. Size, lookup, iteration, clear and
 * removal are all forwarded to the map, while adding throws. Bulk removals call checkIsMutable
 * first, then reuse the element-by-element logic inherited from AbstractMutableSet.
 */
package com.baidu.media

class MapKeySet<E> internal constructor(private val backing: BackingMap<E,*>) : AbstractMutableSet<E>() {

    override fun add(element: E): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()

    override fun clear() = backing.clear()

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override val size: Int get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<E> = backing.keysIterator()

    override fun remove(element: E): Boolean {
        // Any non-negative removeKey result counts as a successful removal.
        return backing.removeKey(element) >= 0
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        // Checking first makes the bulk call fail up front on a map that is not mutable.
        backing.checkIsMutable()
        return super<AbstractMutableSet>.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super<AbstractMutableSet>.retainAll(elements)
    }

}
