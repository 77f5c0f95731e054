package com.baidu.media

/**
 * Returns a new [LinkedHashSet] with the specified [elements].
 */
internal fun <T> linkedSetOf(vararg elements: T): LinkedHashSet<T> =
    elements.toCollection(LinkedHashSet(elements.size.mapCapacity()))


/**
 * Returns a read-only set with the given elements, or the empty set when there are none.
 */
internal fun <T> setOf(vararg elements: T): Set<T> =
    if (elements.isNotEmpty()) elements.toSet() else emptySet()

/**
 * Returns the shared empty set or a single-element set for sets of size 0 or 1, otherwise this set.
 */
internal fun <T> Set<T>.optimizeReadOnlySet(): Set<T> = when (size) {
    // Sizes 0 and 1 become compact read-only sets. Larger sets are returned as they are, without a
    // copy.
    0 -> emptySet()
    1 -> setOf(iterator().next())
    else -> this
}

/**
 * Returns an empty read-only set.
 */
internal fun <T> emptySet(): Set<T> = EmptySet
