/*
 * Reverse-order iteration over lists and conversion between Kotlin pairs and Android pairs,
 * copying first and second across.
 */
package com.dradenor.parent.ext

import android.util.Pair

fun <T> List<out T>.forEachReversed(f: (T) -> Unit) {
    repeat(size, {
        f(get(size - it - 1))
    })
}

fun <T> List<out T>.forEachReversedWithIndex(f: (Int, T) -> Unit) {
    repeat(size, {
        // For size 3, repeat passes 0, 1, 2, so index becomes 2, 1, 0 and the last element comes
        // first.
        val index = size - it - 1
        f(index, get(index))
    })
}

inline fun <F,S> kotlin.Pair<out F,out S>.toAndroidPair(): Pair<F,S>{
    return Pair(first, second)
}

inline fun <F,S> Pair<F,S>.toKotlinPair(): kotlin.Pair<F,S> {
    return first to second
}
