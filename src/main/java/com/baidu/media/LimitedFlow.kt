/*
 * Extends IterableSource with take, which returns another IterableSource given a count.
 */
package com.baidu.media

interface LimitedFlow<T> : IterableSource<T> {
    fun take(n: Int): IterableSource<T>
}
