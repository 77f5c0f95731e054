package com.baidu.media

import java.io.Serializable

/**
 * Two values kept together, compared by value (data class), destructurable as
 * `val (a, b) = pair`. Prints as "(first, second)".
 */
data class Pair3<out A, out B>(
    val first: A,
    val second: B
) : Serializable {
    override fun toString(): String = "($first, $second)"
}
