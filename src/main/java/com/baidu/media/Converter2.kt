/*
 * Declares a conversion from a value of type T to a result of type V, shaped by CacheOptions.
 */
package com.baidu.media

interface Converter2<T, V> {
    fun convert(data: T, options: CacheOptions): V
}
