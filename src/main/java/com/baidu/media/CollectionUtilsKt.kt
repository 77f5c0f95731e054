package com.baidu.media

import java.util.Collections

fun maxElement(iterable: Iterable<*>): Comparable<*>? {
    return CollectionsKt2.maxElement(iterable)
}

/**
 * Reverses the order of the elements of [list] in place
 */
fun <T> reverseInPlace(list: List<T>) {
    // Throws UnsupportedOperationException if [list] does not support set, such as read-only
    // lists.
    Collections.reverse(list)
}

open class CollectionUtilsKt : BaseCollectionUtils()
