package com.baidu.media

/**
 * A start-up task that the start-up config ([AppConfig]) runs off the main thread. When
 * [needWait] is true, [AppConfig.start] does not return before this task has finished.
 * Like every [BaseTask2], it runs only in the process that [runOnProcess] names.
 */
abstract class BaseTask3(tag: String) : BaseTask2(tag) {

    /** Whether the start-up config must wait for this task before start() returns. */
    open fun needWait(): Boolean = false
}
