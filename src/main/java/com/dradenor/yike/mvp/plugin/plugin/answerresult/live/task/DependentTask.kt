/*
 * Collects IDependItem steps through then(), which returns this same task so calls can be chained,
 * and execute() calls apply() on each step in the order added.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task

import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.task.IDependItem
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.task.ITask

class DependentTask : ITask {
    private val taskLogics = ArrayList<IDependItem>()
    override fun execute() {
        for(taskLogic in taskLogics) {
            taskLogic?.apply()
        }
    }

    override fun then(taskLogic: IDependItem): ITask {
        taskLogics.add(taskLogic)
        return this
    }
}
