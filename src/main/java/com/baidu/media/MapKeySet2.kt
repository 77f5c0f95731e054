/*
 * Presents the keys of a backing map as a mutable set and delegates every element operation to
 * that map. build() freezes the map, and serialization is only allowed after that. Bulk changes
 * call checkIsMutable before delegating to the superclass.
 */
package com.baidu.media

import java.io.NotSerializableException
import java.io.Serializable

internal class MapKeySet2<E>(
    private val backing: BackingMap<E, *>
) : AbstractMutableSet<E>(), Serializable {

    constructor() : this(BackingMap<E, Any?>())

    constructor(initialCapacity: Int) : this(BackingMap<E, Any?>(initialCapacity))

    /**
     * A non-negative result from addKey counts as a change and a negative one as no change; remove
     * reads removeKey the same way.
     */
    override fun add(element: E): Boolean = backing.addKey(element) >= 0

    /**
     * The check runs first because when elements is empty the superclass loop never calls add, and
     * add would otherwise be what reaches the map.
     */
    override fun addAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.addAll(elements)
    }

    override fun clear(): Unit = backing.clear()

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override val size: Int
        get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<E> = backing.keysIterator()

    /**
     * Freezes the backing map and returns this same instance typed as a read-only Set.
     */
    fun build(): Set<E> {
        backing.build()
        return this
    }

    override fun remove(element: E): Boolean = backing.removeKey(element) >= 0

    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    /**
     * Java serialization writes a SerializedSet in place of this object; an unbuilt set throws
     * NotSerializableException instead.
     */
    private fun writeReplace(): Any {
        if (!backing.isBuilt()) throw NotSerializableException("The set cannot be serialized while it is being built.")
        return SerializedSet(this, 1)
    }

}
