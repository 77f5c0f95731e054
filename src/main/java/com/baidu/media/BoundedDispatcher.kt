/*
 * Routes coroutine work to one TaskExecutor, built in the constructor from the pool sizes,
 * keep-alive nanoseconds and scheduler name. dispatch and dispatchYield differ only in the
 * tailDispatch flag they pass, and dispatchTask also forwards a TaskController.
 */
package com.baidu.media

import kotlin.coroutines.CoroutineContext

open class BoundedDispatcher : ServiceDispatcher {
    private var executor: TaskExecutor

    private val corePoolSize: Int
    private val maxPoolSize: Int
    private val keepAliveNs: Long
    private val schedulerName: String

    constructor(corePoolSize: Int, maxPoolSize: Int, keepAliveNs: Long, schedulerName: String) {
        this.corePoolSize = corePoolSize
        this.maxPoolSize = maxPoolSize
        this.keepAliveNs = keepAliveNs
        this.schedulerName = schedulerName
        // The four fields must be assigned before this call, because createExecutor reads them.
        executor = createExecutor()
    }

    private fun createExecutor() = TaskExecutor(corePoolSize, maxPoolSize, keepAliveNs, schedulerName)

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        executor.dispatch(block, tailDispatch = false)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        executor.dispatch(block, tailDispatch = true)
    }

    fun dispatchTask(block: Runnable, context: TaskController, tailDispatch: Boolean) {
        executor.dispatch(block, context, tailDispatch)
    }

}
