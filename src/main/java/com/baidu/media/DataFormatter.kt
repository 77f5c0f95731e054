/*
 * Declares a single-method formatter that turns data and CacheOptions into a nullable string;
 * because T is contravariant, a formatter for a supertype also serves its subtypes.
 */
package com.baidu.media

fun interface DataFormatter<in T> {
    fun format(data: T, options: CacheOptions): String?
}
