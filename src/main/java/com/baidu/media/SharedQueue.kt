/*
 * Declares an internal LockFreeQueue of QueueItem entries, passing false to the base constructor.
 */
package com.baidu.media

internal class SharedQueue : LockFreeQueue<QueueItem>(false)
