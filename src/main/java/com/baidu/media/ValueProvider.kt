/*
 * A TypedFlow that also exposes a current value to read directly.
 */
package com.baidu.media

interface ValueProvider<T>:TypedFlow<T> {
    val value: T
}
