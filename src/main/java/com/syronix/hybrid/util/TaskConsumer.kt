/*
 * Single-method callback that receives one value of type T.
 */
package com.syronix.hybrid.util

fun interface TaskConsumer<T> {
    fun accept(t: T)
}
