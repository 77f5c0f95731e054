/*
 * Queues tasks held only through weak references and runs them once a service is marked connected.
 * addTaskWithRetry wraps each Task and, while connected, posts a main-thread call to
 * executePendingTasks. setServiceConnected only updates the flag and never drains the queue
 * itself. executePendingTasks moves the whole queue into a local list under lock and hands it to
 * one background thread, which runs each task in order. The lock guards the connected flag and the
 * drain together.
 */
package com.baidu.media

import android.os.Handler
import android.os.Looper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.syronix.iot.union.mod.logclient.LogFacade
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TaskQueueManager {
    companion object {
        /**
         * Runs on the main thread via mainHandler and only drains the queue; the tasks themselves
         * run on executor.
         */
        private fun executeOnMain(tu: TaskQueueManager) {
            if (PatchProxy.proxy(arrayOf(tu), null, changeQuickRedirect, true, 32083, arrayOf(TaskQueueManager::class.java), Void.TYPE).isSupported) {
                return
            }
            tu.executePendingTasks()
        }

        private fun dropCollectedTasks(tasks: List<RetryAbleTask>) {
            if (PatchProxy.proxy(arrayOf(tasks), null, changeQuickRedirect, true, 32084, arrayOf(List::class.java), Void.TYPE).isSupported) {
                return
            }
            // Tasks run in the order they were polled. The logged index is the position in this
            // batch, e.g. Task[2] is the third one drained.
            tasks.forEachIndexed { index, task ->
                if (!task.runTask()) {
                    // 任务已因 GC 被回收，丢弃
                    LogFacade.logDebugTagged("TaskQueueManager", "Task[${index}] already GC'd, drop")
                }
            }
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    interface Task {
        fun execute()
    }

    /**
     * Tasks added while disconnected stay here until a later addTask or executePendingTasks call
     * made after connecting.
     */
    private val pendingTasks = ConcurrentLinkedQueue<RetryAbleTask>()
    private val lock = Any()
    /**
     * A single thread, so batches from successive drains run one after another and never overlap.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    private var connected = false // 确保多线程可见性

    // 使用弱引用 + 重试机制的任务封装
    data class RetryAbleTask(
        private val taskRef: WeakReference<Task>, // 只持有弱引用
        private val maxRetryCount: Int = 3,
        private var currentRetryCount: Int = 0
    ) {
        fun runTask(): Boolean {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 32088, arrayOfNulls(0), Boolean::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Boolean
            }
            // Only this weak reference keeps the Task, so if the caller drops its own reference
            // the task may be skipped; returning false lets the batch log it.
            val task = taskRef.get() ?: return false // 任务已被 GC，取消执行
            task.execute()
            return true
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    fun addTask(task: Task) {
        if (PatchProxy.proxy(arrayOf(task), this, changeQuickRedirect, false, 32077, arrayOf(Task::class.java), Void.TYPE).isSupported) {
            return
        }
        addTaskWithRetry(task, 3) // 默认最大重试 3 次
    }

    fun addTaskWithRetry(task: Task, maxRetryCount: Int) {
        if (PatchProxy.proxy(arrayOf(task, Integer.valueOf(maxRetryCount)), this, changeQuickRedirect, false, 32078, arrayOf(Task::class.java, Integer::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        val retryTask = RetryAbleTask(WeakReference(task), maxRetryCount)
        synchronized(lock) {
            pendingTasks.offer(retryTask) // ConcurrentLinkedQueue 的 offer 方法是线程安全的，高并发效率极高
            LogFacade.logDebugTagged("TaskQueueManager", "Task added (weak), queue size=${pendingTasks.size}, maxRetry=$maxRetryCount")
            // The check and the post happen under the lock, so they stay ordered with
            // setServiceConnected; executePendingTasks rechecks connected before draining.
            if (connected) {
                mainHandler.post { executeOnMain(this@TaskQueueManager) }
            }
        }
    }

    fun setServiceConnected(connected: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any>(if (connected) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, 32076, arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Switching to true posts no drain; queued tasks wait for the next addTask or an explicit
        // executePendingTasks.
        synchronized(lock) {
            this.connected = connected // 因为是 @Volatile，这里能瞬间通知到别的线程
            LogFacade.logDebugTagged("TaskQueueManager", "Service connection status updated: $connected")
        }
    }

    fun executePendingTasks() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 32079, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        LogFacade.logDebugTagged("TaskQueueManager", "executePendingTasks")
        // 第一重拦截：服务未连接
        val isConnected = synchronized(lock) { connected }
        if (!isConnected) {
            LogFacade.logWarnTagged("TaskQueueManager", "Service not connected, skip execution")
            return
        }
        // 第二重拦截：队列为空 先把 pendingTasks 清空，放到本地集合中
        val collectedTasks = ArrayList<RetryAbleTask>()
        synchronized(lock) {
            // 把 pendingTasks 里的所有任务一次性全部 poll 出来，放到本地 tasks 集合中 锁内只做纯内存搬运
            while (pendingTasks.isNotEmpty()) {
                pendingTasks.poll()?.let {
                    collectedTasks.add(it)
                }
            }
        }
        // The drain can come up empty, e.g. when two posted drains run back to back and the first
        // took everything, and then nothing is submitted.
        if (collectedTasks.isEmpty()) {
            return
        }
        // 立即释放锁，拿着快照去异步执行
        val service = executor
        // collectedTasks is not touched here again, so from this point the executor thread has it
        // to itself.
        service.submit { dropCollectedTasks(collectedTasks) }
    }

}
