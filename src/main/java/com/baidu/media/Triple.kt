/*
 * Serializable three-value data class; toString gives, e.g., "(1, a, true)".
 */
package com.baidu.media

import java.io.Serializable

data class Triple<A, B, C>(
    val first: A,
    val second: B,
    val third: C,
) : Serializable {

    override fun toString(): String = "($first, $second, $third)"
}
