/*
 * Provides a top-level function that always returns a null AbstractHolder.
 */
package com.baidu.media

fun getNullInstance(): AbstractHolder? = null
