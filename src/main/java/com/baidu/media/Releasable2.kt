/*
 * Contract for work that can be awaited by suspending and then released.
 */
package com.baidu.media

/**
 * 定义可挂起等待并可释放资源的规范
 */
interface Releasable2 {
    suspend fun awaitResult()

    fun release()
}
