/*
 * Wraps another ITaskExecutor and writes a debug log line before and after passing it the task;
 * the second line is never written if the wrapped execute throws.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task

import com.baidu.media.TaggedLogger
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.task.ITask
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.task.ITaskExecutor

class LogicTaskExecutor(private val executor: ITaskExecutor) : ITaskExecutor {
    private var log = TaggedLogger("LogicTaskExecutor", true)
    override fun execute(task: ITask) {
        log.d("", "Executing task...")
        executor.execute(task)
        log.d("", "executed successfully.")
    }
}
