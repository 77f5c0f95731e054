/*
 * Holds three covariant values, with data-class equality, copy and destructuring.
 */
package com.baidu.media

data class StateTuple3<out A, out B, out C>(
    val a: A, val b: B, val c: C)
