/*
 * ThreadBase implementation whose getThread returns the Thread it was constructed with.
 */
package com.baidu.media

internal class ThreadHolder(private val thread: Thread) : ThreadBase() {
    override fun getThread(): Thread {
        return thread
    }
}
