/*
 * Return the larger value; ties return the first argument, and an empty vararg returns a.
 */
package com.baidu.media

public fun <T : Comparable<T>> maxOf(a: T, b: T): T{
    return if (a >= b) a else b
}

public fun maxOf(a: Int, vararg other: Int): Int {
    var max = a
    for (e in other) max = Math.max(max, e)
    return max
}
