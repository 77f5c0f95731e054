package com.baidu.media

import java.util.Collections

/**
 * Creates an optimized readonly list containing the items of this list.
 */
public fun <T> List<T>.toReadOnlyList(): List<T> {
    return when (size) {
        0 -> emptyList()
        1 -> Collections.singletonList(first())
        else -> Collections.unmodifiableList(ArrayList(this))
    }
}

/**
 * Returns a new read-only [Map] populated with all entries of this map.
 * Entries keep the iteration order of the original map.
 */
public fun <K, V> Map<K, V>.asReadOnlyMap(): Map<K, V> {
    return when (size) {
        0 -> emptyMap()
        1 -> entries.first().let { Collections.singletonMap(it.key, it.value) }
        else -> Collections.unmodifiableMap(LinkedHashMap(this))
    }
}
