/*
 * A value that is either absent (None) or a set string (Set).
 */
package com.baidu.media

sealed class Option {
    object None : Option()

    data class Set(val value: String) : Option()
}
