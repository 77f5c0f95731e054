@file:JvmName("ToReadOnlyMapExt")

package com.baidu.media

import java.util.Collections

/**
 * A copy of this map that cannot be changed, keeping the entry order; empty and one-entry maps get the compact
 * standard forms.
 */
internal fun <K, V> Map<K, V>.toReadOnlyMap(): Map<K, V> = when (size) {
    0 -> emptyMap()
    1 -> entries.first().let { (key, value) -> Collections.singletonMap(key, value) }
    else -> Collections.unmodifiableMap(LinkedHashMap(this))
}
