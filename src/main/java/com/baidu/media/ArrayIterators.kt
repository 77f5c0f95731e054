/*
 * Wraps an array in an ArrayIterator, typed as a plain Iterator.
 */
package com.baidu.media

fun <T> arrayIterator(array: Array<T>): Iterator<T> {
    return ArrayIterator(array)
}
