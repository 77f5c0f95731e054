/*
 * Scheduler task that runs a Runnable and then calls taskContext.stop(), even when the block
 * throws.
 */
package com.baidu.media

/**
 * 运行 [block] 的任务
 */
class RunnableTask(
    @JvmField val block: Runnable,
    submissionTime: Long,
    taskContext: TaskController
) : SchedulerTask(submissionTime, taskContext) {
    override fun run() {
        try {
            block.run()
        } finally {
            taskContext.stop()
        }
    }

    /**
     * Shows the block's class name and address.
     */
    override fun toString() = "Task[" +
            "${block.simpleClassName}@${block.hexAddress}, $submissionTime, $taskContext" +
            "]"
}
