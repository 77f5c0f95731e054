/*
 * Iterable helpers: size only when the receiver is a Collection, and concatenation of nested
 * iterables into one new list.
 */
package com.baidu.media

fun <T> Iterable<T>.sizeOrNull(): Int? = if (this is Collection<*>) size else null

inline fun <T> Iterable<T>.sizeOrDefault(default: Int): Int = if (this is Collection<*>) size else default

public fun <T> Iterable<Iterable<T>>.flatten(): List<T> {
    val result = ArrayList<T>()
    for (element in this) {
        result.addAll(element)
    }
    return result
}
