/*
 * Runs coroutine work on a wrapped Executor. dispatch calls TaskTracker.track and hands the block
 * to the executor; on rejection it calls untrack, reports the rejection to the context's job, and
 * reruns the block on Dispatchers.Default. delay schedules a resume task only when the executor is
 * a ScheduledExecutorService, and otherwise uses FallbackDelayer.
 */
package com.baidu.media

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

class ExecutorDispatcher(
    private val executor: Executor
) : ServiceDispatcher(), Delayer {
    init {
        ExecutorPolicy.trySetRemoveOnCancel(getExecutor())
    }

    private fun cancelJobOnRejection(
        context: CoroutineContext,
        cause: RejectedExecutionException
    ) {
        JobCancellation.cancel(context, CancellationException("The task was rejected", cause))
    }

    /**
     * Returns null instead of throwing when the scheduler rejects the task, after the rejection is
     * reported to the job. delay treats that null like an executor that cannot schedule.
     */
    private fun ScheduledExecutorService.scheduleBlock(
        block: Runnable,
        context: CoroutineContext,
        timeMillis: Long
    ): ScheduledFuture<*>? {
        return try {
            schedule(block, timeMillis, TimeUnit.MILLISECONDS)
        } catch (e: RejectedExecutionException) {
            cancelJobOnRejection(context, e)
            null
        }
    }

    /**
     * Only an ExecutorService is shut down, and shutdown still lets tasks already submitted
     * finish. A plain Executor is left running.
     */
    override fun close() {
        (getExecutor() as? ExecutorService)?.shutdown()
    }

    override fun dispatch(
        context: CoroutineContext,
        block: Runnable
    ) {
        try {
            val executor = getExecutor()
            TaskTracker.track()
            executor.execute(block)
        } catch (cause: RejectedExecutionException) {
            // untrack balances the track call made before the failed execute. The block still runs
            // on Dispatchers.Default, so it is not dropped.
            TaskTracker.untrack()
            cancelJobOnRejection(context, cause)
            Dispatchers.Default.dispatch(context, block)
        }
    }

    /**
     * Equality is by identity of the wrapped executor, matching the identity hash in hashCode.
     */
    override fun equals(other: Any?): Boolean =
        other is ExecutorDispatcher && other.getExecutor() === getExecutor()

    fun getExecutor() =
        executor

    override fun hashCode(): Int =
        System.identityHashCode(getExecutor())

    override fun delay(
        timeMillis: Long,
        continuation: CancellableContinuation<Unit>
    ) {
        val executor = getExecutor()
        val scheduledFuture = (executor as? ScheduledExecutorService)?.scheduleBlock(
            DelayedResumeTask(this, continuation),
            continuation.context,
            timeMillis
        )
        // A non-null future is tied to the continuation through JobCancellation. A null future
        // comes either from a non-scheduling executor or from a rejection, and in both cases
        // FallbackDelayer does the wait.
        if (scheduledFuture != null) {
            JobCancellation.cancelFutureOnCancellation(continuation, scheduledFuture)
        } else {
            FallbackDelayer.instance.delay(timeMillis, continuation)
        }
    }

    override fun toString(): String =
        executor.toString()
}
