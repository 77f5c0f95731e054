/*
 * Adds a mutable priority to BaseTask2 tasks; compareTo orders them by ascending priority, so
 * priority 1 sorts before 5.
 */
package com.baidu.media

/**
 * 系统中的task可能优先级不相同，这里支持加入优先级信息。
 */
abstract class PrioritizedTask(priority: Int, name: String): BaseTask2(name),
    Comparable<PrioritizedTask> {

    /**
     * 当前 task 的优先级
     */
    var priority: Int = priority


    override fun compareTo(other: PrioritizedTask): Int {
        return priority - other.priority
    }
}
