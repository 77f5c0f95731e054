package com.baidu.media

import android.util.Log

/**
 * Base of the live module's named logs: each log object names its tag (by [getTag], or by
 * [getDownloadName] for the download logs) and writes its lines under it.
 */
abstract class LogBase {

    /** Tag of this log; by default the download name. */
    open fun getTag(): String = getDownloadName()

    /** Name of this log when it belongs to a download task. */
    open fun getDownloadName(): String = "LiveLog"

    /** Line writer under this log's tag. */
    val logger: TagLogger by lazy { TagLogger(getTag()) }

    /** Writes an info line under this log's tag. */
    fun log(msg: String) {
        logger.i(msg)
    }

    /** Writes lines to the Android log under one tag. */
    class TagLogger(private val tag: String) {
        fun i(msg: String) {
            Log.i(tag, msg)
        }

        fun d(msg: String) {
            Log.d(tag, msg)
        }
    }
}
