/*
 * Immutable data class holding a single value.
 */
package com.baidu.media

internal data class StateTuple1<A>(
    val a: A,
)
