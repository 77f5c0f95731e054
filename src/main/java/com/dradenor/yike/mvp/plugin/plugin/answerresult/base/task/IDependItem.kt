/*
 * Single-step unit of work that ITask.then chains onto a task.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.base.task

interface IDependItem {
    fun apply()
}
