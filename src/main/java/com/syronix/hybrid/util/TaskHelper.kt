package com.syronix.hybrid.util

import com.baidu.media.ExecutorPools
import com.baidu.media.TaskExecutor
import java.util.concurrent.Executor

/**
 * 任务执行控制工具
 */
internal class TaskHelper<T>(private val task: () -> T) {

    /**
     * Every task runs on the shared global pool, never the caller's thread.
     */
    private val executor: Executor = ExecutorPools.getDefaultExecutor()

    fun run() {
        // Fire and forget: the task's result is dropped.
        executor.execute { task() }
    }

    // Runs the task on the global executor and hands its result to the consumer on resultExecutor.
    fun then(resultExecutor: TaskExecutor, consumer: TaskConsumer<T>) {
        executor.execute {
            val t = task()
            resultExecutor.execute { consumer.accept(t) }
        }
    }

    fun thenOnMain(consumer: TaskConsumer<T>) {
        // Hands the result to the main executor, e.g. for UI work.
        then(ExecutorPools.getDefaultSink(), consumer)
    }
}
