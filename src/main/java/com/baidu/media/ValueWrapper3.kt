/*
 * An already-computed Lazy: it holds its value, always reports itself as initialized, is
 * serializable and prints as its value.
 */
package com.baidu.media

import java.io.Serializable

class ValueWrapper3<out T>(override val value: T) : Lazy<T>, Serializable {
    override fun isInitialized(): Boolean = true
    override fun toString(): String = value.toString()
}
