/*
 * Factory whose static of wraps any value in a ValueWrapper3 LazyValue.
 */
package com.baidu.media

open class ValueFactory : LazyFactory() {
    companion object {
        @JvmStatic
        fun <T> of(value: T): LazyValue<T> = ValueWrapper3(value)
    }
}
