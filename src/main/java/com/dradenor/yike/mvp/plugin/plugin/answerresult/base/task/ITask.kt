/*
 * Chainable task: then returns an ITask, so steps can be strung together before execute runs them.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.base.task

interface ITask {
    fun then(taskLogic: IDependItem): ITask
    fun execute()
}
