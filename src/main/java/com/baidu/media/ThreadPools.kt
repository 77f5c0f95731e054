/*
 * Holds shared executors; getExecutor hands out one fixed-size pool sized from the CPU count.
 */
package com.baidu.media

import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * 线程池
 */
object ThreadPools {

    private val taskQueue: BlockingQueue<Runnable> = LinkedBlockingQueue()
    /**
     * 8 cores give min(7, 5) = 5 threads; 2 cores give max(1, 2) = 2.
     */
    private val cpuCount = Runtime.getRuntime().availableProcessors()
    // 线程数：CPU 核数减一，限制在 2 到 5 之间
    private val poolSize = 2.coerceAtLeast((cpuCount - 1).coerceAtMost(5))
    private val maxPoolSize = poolSize
    private val threadFactory = NamedThreadFactory("ThreadPools")

    /**
     * Core and maximum sizes match and the queue is unbounded, so extra tasks wait in the queue
     * rather than being rejected.
     */
    private val threadPool = ThreadPoolExecutor(
        maxPoolSize, maxPoolSize,
        5, TimeUnit.SECONDS,
        taskQueue, threadFactory
    ).apply {
        try {
            allowCoreThreadTimeOut(true)
        } catch (ignore: Exception) {
        }
    }

    // 缓存线程池
    private val cachedExecutor = Executors.newCachedThreadPool(threadFactory)

    /**
     * 固定大小的线程池，空闲线程 5 秒后回收
     */
    fun getExecutor(): ExecutorService = threadPool
}
