package com.baidu.media

/**
 * Log of the AI live-lesson resource tasks (download, cocos install, task manager): lines written with
 * LiveAiLog.logger.log go to the Android log under this log's own tag.
 */
object LiveAiLog {

    val logger: LogBase = object : LogBase() {
        override fun getTag(): String = "LiveAiLog"
    }
}
