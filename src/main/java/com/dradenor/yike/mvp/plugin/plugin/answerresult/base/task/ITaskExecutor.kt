/*
 * Runs a given ITask; how and where it runs is left to implementations.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.base.task

interface ITaskExecutor {
    fun execute(task: ITask)
}
