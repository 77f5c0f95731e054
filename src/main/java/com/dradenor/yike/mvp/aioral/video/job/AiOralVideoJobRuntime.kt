/*
 * Holds one lazily built video post-processing job runner for the whole process and exposes
 * trigger and stop calls on it. The runner is wired to a shared job store, Android gateways, a
 * log-based metrics sink, the system clock and a single background thread, which both runs
 * dispatched tasks and fires timeouts. Every public call goes through a guard that turns
 * exceptions into a logged error code and a false result. The runner is created on the first
 * trigger or stop call, using that caller's context.
 */
package com.dradenor.yike.mvp.aioral.video.job

import android.content.Context
import com.baidu.media.TaggedLogger
import java.io.Closeable
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit

object AiOralVideoJobRuntime {
    private const val TAG = "ai口述题ui"
    private val log = TaggedLogger(TAG, true)

    /**
     * Priority is set inside the wrapper so it applies to the worker thread itself before the job
     * runs.
     */
    class BackgroundThreadFactory : ThreadFactory {
        override fun newThread(runnable: Runnable): Thread {
            return Thread(Runnable {
                // Jobs run at background priority.
                android.os.Process.setThreadPriority(10)
                runnable.run()
            }, "ai-oral-video-runner")
        }
    }

    /**
     * With only one thread, dispatched tasks and timeout callbacks never run at the same time, so
     * a timeout cannot fire while a task holds the thread.
     */
    private val executor = Executors.newSingleThreadScheduledExecutor(BackgroundThreadFactory())
    /**
     * Volatile lets the unlocked first read in runner see an instance fully published by another
     * thread.
     */
    @Volatile
    private var cachedRunner: AiOralVideoJobRunner? = null

    private fun createRunner(context: Context): AiOralVideoJobRunner {
        // The same store backs the repository, media gateway and cleaner, and one metrics instance
        // is shared by the cleaner and the runner.
        val store = AiOralVideoJobStore.from(context)
        val metrics = LogAiOralVideoPostProcessMetrics()
        return AiOralVideoJobRunner(
            repository = store,
            mediaGateway = AndroidAiOralVideoMediaGateway(store),
            uploadGateway = AndroidAiOralVideoUploadGateway(context),
            reportGateway = AndroidAiOralVideoReportGateway(context),
            cleaner = AiOralVideoJobCleaner(store, metrics),
            configProvider = AiOralVideoPostProcessConfigProvider.DEFAULT,
            metrics = metrics,
            clock = object : AiOralVideoClock {
                override fun nowMillis(): Long = System.currentTimeMillis()
            },
            dispatcher = createAiOralVideoTaskDispatcher(executor),
            timeoutScheduler = object : AiOralVideoTimeoutScheduler {
                override fun schedule(delayMillis: Long, block: () -> Unit): Closeable {
                    val future = executor.schedule(Runnable {
                        block()
                    }, delayMillis, TimeUnit.MILLISECONDS)
                    return Closeable {
                        // Passing false means a timeout block that has already started is not
                        // interrupted; closing only stops one that has not started yet.
                        future.cancel(false)
                    }
                }
            }
        )
    }

    /**
     * The lambdas call runner lazily, so an exception while building the runner is also caught by
     * the guard and logged.
     */
    private val guard = AiOralVideoJobRuntimeGuard(
        triggerAction = { context, onIdle ->
            runner(context).trigger(onIdle)
        },
        stopAction = { context ->
            runner(context).requestStop()
        },
        onFailure = { errorCode, e ->
            log.e(TAG, "[VIDEO_JOB] 主进程后处理运行时调用失败 errorCode=$errorCode, errorType=${e.javaClass.simpleName}")
        }
    )

    private fun runner(context: Context): AiOralVideoJobRunner {
        // The second check inside the lock stops two racing threads from each building a runner.
        // Only the first caller's context is used; later contexts are ignored.
        return cachedRunner ?: synchronized(this) {
            cachedRunner ?: createRunner(context).also { cachedRunner = it }
        }
    }

    fun trigger(
        context: Context,
        onIdle: ((AiOralVideoRunnerIdleResult) -> Unit)? = null
    ): Boolean {
        // Only the application context is passed on, so the cached runner, which lives as long as
        // the process, holds no short-lived context.
        return guard.trigger(context.applicationContext, onIdle)
    }

    fun requestStop(context: Context): Boolean {
        return guard.requestStop(context.applicationContext)
    }
}

/**
 * Adapts any Executor to the dispatcher interface by submitting each task through execute.
 */
fun createAiOralVideoTaskDispatcher(executor: Executor): AiOralVideoTaskDispatcher {
    return AiOralVideoTaskDispatcher { task ->
        executor.execute {
            task()
        }
    }
}
