/*
 * An iterator whose hasNext may suspend, so for-loops over it run inside coroutines.
 */
package com.baidu.media

interface SuspendIterator<out E> {
    suspend operator fun hasNext(): Boolean
    operator fun next(): E
}
