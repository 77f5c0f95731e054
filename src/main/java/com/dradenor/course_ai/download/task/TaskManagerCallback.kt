/*
 * Reports each EntryTask's start, its success or failure with a message, and completion of the
 * whole task list.
 */
package com.dradenor.course_ai.download.task

import com.dradenor.yike.mvp.resourcedown.mix.EntryTask

interface TaskManagerCallback {
    fun onAllTaskDone(taskList: ArrayList<EntryTask>)
    fun onSuccess(task: EntryTask)
    fun onFail(task: EntryTask, failMsg: String)
    fun onStart(task: EntryTask)
}
