package com.dradenor.yike.mvp.plugin.plugin.answerresult.live.task

import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.task.ITask
import com.dradenor.yike.mvp.plugin.plugin.answerresult.base.task.ITaskExecutor

class BasicTaskExecutor : ITaskExecutor {
    override fun execute(task: ITask) {
        // A null task from Java callers throws NullPointerException here rather than being skipped.
        task.execute()
    }
}
