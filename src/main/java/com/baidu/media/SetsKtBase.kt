package com.baidu.media

/**
 * Returns a new [LinkedHashSet] with the specified [elements].
 */
internal fun <T> linkedSetOf(vararg elements: T): LinkedHashSet<T> =
    elements.toCollection(LinkedHashSet(mapCapacity(elements.size)))

/** Initial hash capacity that holds [expectedSize] entries without a rehash at load factor 0.75. */
private fun mapCapacity(expectedSize: Int): Int = when {
    expectedSize < 3 -> expectedSize + 1
    expectedSize < (1 shl 30) -> ((expectedSize / 0.75F) + 1.0F).toInt()
    else -> Int.MAX_VALUE
}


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
internal fun <T> emptySet(): Set<T> = kotlin.collections.emptySet()
