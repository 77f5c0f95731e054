/*
 * Singleton that coordinates EntryTasks during a resource download. addTask registers tasks and
 * attaches a shared listener. onDownloadNotification passes download events to every task, and
 * executeAllTask then starts any task that has become ready. The listener relays start, fail and
 * success to the single callback and fires onAllTaskDone once every task has succeeded. release
 * cleans the tasks and resets all state so the manager can be reused.
 */
package com.dradenor.course_ai.download.task

import com.baidu.media.DownloadEvent
import com.baidu.media.TaskInfo
import com.baidu.media.LiveAiLog
import com.dradenor.yike.mvp.resourcedown.mix.EntryTask

object LiveAiTaskManager {

    private val taskList by lazy { ArrayList<EntryTask>() }
    private var callback: TaskManagerCallback? = null
    /**
     * Keeps onAllTaskDone to at most one call until release resets it.
     */
    private var callbackAllTaskDone = false

    private val taskListener = object : EntryTask.TaskListener {
        override fun onStart(task: EntryTask?) {
            task?.let { callback?.onStart(it) }
        }

        override fun onFail(task: EntryTask, failMsg: String) {
            callback?.onFail(task, failMsg)
        }

        override fun onSuccess(task: EntryTask?) {
            task?.let { callback?.onSuccess(it) }
            // Checked after each success, so the last task to succeed triggers the all-done
            // callback.
            if (isAllTaskFinish() && !callbackAllTaskDone) {
                callbackAllTaskDone = true
                callback?.onAllTaskDone(taskList)
            }
        }
    }


    /**
     * 判断所有任务是否执行完成
     */
    private fun isAllTaskFinish(): Boolean {
        // An empty list counts as finished and returns true.
        taskList.forEach {
            if (!it.isTaskSuccess()) {
                LiveAiLog.logger.log("AiTaskManager isAllTaskFinish false $it")
                return false
            }
        }
        LiveAiLog.logger.log("AiTaskManager isAllTaskFinish true")
        return true
    }

    /**
     * 添加任务执行结果与进度的完成的回调
     */
    fun addCallback(callback: TaskManagerCallback?): LiveAiTaskManager {
        // Replaces any earlier callback; returning this allows chained addTask calls.
        this.callback = callback
        return this
    }


    /**
     * 添加任务
     */
    fun addTask(task: EntryTask): LiveAiTaskManager {
        // A task that is already registered is ignored, so it gets the listener only once.
        if (!taskList.contains(task)) {
            task.setTaskListener(taskListener)
            taskList.add(task)
        }
        return this
    }

    /**
     * 执行所有任务
     */
    fun executeAllTask() {
        for (task in taskList) {
            if (!task.isTaskRunning() && task.isExecutable() && !task.isTaskSuccess()) { // 任务可执行，未加载完成，未在执行
                LiveAiLog.logger.log("AiTaskManager executeAllTask run $task")
                task.executeTask()
            }
        }
    }

    /**
     * 下载任务接收
     */
    fun onDownloadNotification(downStatus: DownloadEvent, taskInfo: TaskInfo?) {
        // When the whole download completes, every task is forced executable whatever it was
        // waiting for, so no task stays blocked. Tasks that already succeeded are skipped by
        // executeAllTask.
        if (downStatus == DownloadEvent.OnComplete) {
            LiveAiLog.logger.log("AiTaskManager 下载完成")
            if (!isAllTaskFinish()) {
                LiveAiLog.logger.log("AiTaskManager 下载完成立即执行所有未执行任务")
                taskList.forEach {
                    it.setExecutable(true)
                }
                executeAllTask()
            }
        } else {
            // Every other event reaches all tasks first so they can update their readiness;
            // executeAllTask then starts, in the same call, any task that became ready.
            taskList.forEach {
                it.notifyDownloadStatus(downStatus, taskInfo)
            }
            executeAllTask()
        }
    }

    /**
     * 释放任务
     */
    fun release() {
        taskList.forEach {
            it.cleanTask()
        }
        taskList.clear()
        // Cleared so that a new set of tasks can report all-done again.
        callbackAllTaskDone = false
        callback = null
    }
}
