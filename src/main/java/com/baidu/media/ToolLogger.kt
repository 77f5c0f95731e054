package com.baidu.media

/**
 * Logger of the tool classes of this package; the application installs its own through
 * LoggerHolder.setCurrent, until then LoggerHolder hands out one that writes to logcat.
 */
interface ToolLogger {
    fun debug(tag: String, message: String)

    fun info(tag: String, message: String)

    fun warning(tag: String, message: String)

    fun warn(tag: String, message: String, throwable: Throwable)

    fun error(tag: String, message: String)

    fun error(tag: String, message: String, throwable: Throwable)
}
