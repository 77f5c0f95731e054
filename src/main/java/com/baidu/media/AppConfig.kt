package com.baidu.media

import android.content.Context
import android.util.Log
import com.baidu.homework.common.utils.ProcessUtils
import com.dradenor.communication.core.YKPocess
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The application start-up config: the tasks added with [add] run at [start], each only in the
 * process its runOnProcess() names (0 every process, 1 the main process, 2 the live process). A [BaseTask3] runs on
 * a background pool (start() waits for the ones whose needWait() is true); any other task runs
 * at once on the calling thread, in the order added. Built through the companion:
 * `AppConfig.with(context).setDebug(debug)` then `AppConfig.build()`.
 */
class AppConfig private constructor(private val context: Context, private val debug: Boolean) {

    private val tasks = ArrayList<BaseTask2>()

    fun add(task: BaseTask2): AppConfig {
        tasks.add(task)
        return this
    }

    fun start() {
        val process = if (isMainProcess()) PROCESS_MAIN else if (YKPocess.isLiveProcess()) PROCESS_LIVE else 0
        val selected = tasks.filter { it.runOnProcess() == PROCESS_ANY || it.runOnProcess() == process }
        tasks.clear()
        val waited = selected.filter { it is BaseTask3 && it.needWait() }
        val latch = CountDownLatch(waited.size)
        for (task in selected) {
            if (task is BaseTask3) {
                val counted = task.needWait()
                executor.execute {
                    runTask(task)
                    if (counted) latch.countDown()
                }
            } else {
                runTask(task)
            }
        }
        try {
            latch.await(WAIT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
    }

    private fun runTask(task: BaseTask2) {
        val begin = System.currentTimeMillis()
        try {
            task.run()
        } catch (t: Throwable) {
            Log.e(TAG, "task " + task.name + " failed", t)
            if (debug) throw t
        }
        if (debug) Log.d(TAG, task.name + " took " + (System.currentTimeMillis() - begin) + " ms")
    }

    /** Collects the context and debug flag before [Companion.build]. */
    class Builder internal constructor(internal val context: Context) {
        internal var debug = false

        fun setDebug(debug: Boolean): Builder {
            this.debug = debug
            return this
        }
    }

    companion object {
        private const val TAG = "AppConfig"
        const val PROCESS_ANY = 0
        const val PROCESS_MAIN = 1
        const val PROCESS_LIVE = 2
        private const val WAIT_TIMEOUT_SECONDS = 10L

        private val executor: ExecutorService = Executors.newFixedThreadPool(
            Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors() - 1)))

        private var builder: Builder? = null

        fun with(context: Context): Builder {
            val b = Builder(context.applicationContext ?: context)
            builder = b
            return b
        }

        fun build(): AppConfig {
            val b = builder ?: throw IllegalStateException("AppConfig.with(context) must be called before build()")
            return AppConfig(b.context, b.debug)
        }

        /** True in the app's main process; false before [with] was called. */
        fun isMainProcess(): Boolean {
            val b = builder ?: return false
            return ProcessUtils.isMainProcess(b.context)
        }
    }
}
