/*
 * Immutable pair of two values, with data-class equality and destructuring.
 */
package com.baidu.media

data class StateTuple2<A, B>(val a: A, val b: B)
