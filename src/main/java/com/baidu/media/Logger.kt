package com.baidu.media

import android.util.Log

/**
 * Process-wide log front over android.util.Log. Untagged calls go out under the tag "Logger"; a
 * null message is written as "null"; every priority is passed on and logcat's own filters apply.
 * sendToCurrentPage forwards a line to the log module of the current Kuikly page.
 */
object Logger {
    private const val DEFAULT_TAG = "Logger"

    /** Kotlin callers reach the object as Logger.instance. */
    @JvmStatic
    val instance: Logger
        get() = this

    /**
     * Lowest priority (android.util.Log constants) that is written out.
     */
    @JvmStatic
    fun level(): Int = Log.VERBOSE

    /**
     * Writes msg (and the stack of throwable, if any) at the given priority when the priority
     * reaches level().
     */
    @JvmStatic
    fun log(tag: String?, priority: Int, msg: String?, throwable: Throwable?) {
        if (priority < level()) {
            return
        }
        val text = if (throwable == null) msg.toString() else "$msg\n${Log.getStackTraceString(throwable)}"
        Log.println(priority, tag ?: DEFAULT_TAG, text)
    }

    @JvmStatic
    fun log(msg: String?) = log(DEFAULT_TAG, Log.INFO, msg, null)

    @JvmStatic
    fun log(tag: String?, msg: String?) = log(tag, Log.INFO, msg, null)

    @JvmStatic
    fun logWithTag(tag: String?, msg: String?) = log(tag, Log.INFO, msg, null)

    @JvmStatic
    fun print(tag: String?, msg: String?) = log(tag, Log.INFO, msg, null)

    @JvmStatic
    fun d(msg: String?) = log(DEFAULT_TAG, Log.DEBUG, msg, null)

    @JvmStatic
    fun d(tag: String?, msg: String?) = log(tag, Log.DEBUG, msg, null)

    @JvmStatic
    fun debug(tag: String?, msg: String?) = log(tag, Log.DEBUG, msg, null)

    @JvmStatic
    fun i(tag: String?, msg: String?) = log(tag, Log.INFO, msg, null)

    @JvmStatic
    fun info(tag: String?, msg: String?) = log(tag, Log.INFO, msg, null)

    @JvmStatic
    fun warn(tag: String?, msg: String?) = log(tag, Log.WARN, msg, null)

    @JvmStatic
    fun e(msg: String?) = log(DEFAULT_TAG, Log.ERROR, msg, null)

    @JvmStatic
    fun e(tag: String?, msg: String?) = log(tag, Log.ERROR, msg, null)

    @JvmStatic
    fun error(tag: String?, msg: String?) = log(tag, Log.ERROR, msg, null)

    @JvmStatic
    fun error(msg: String?, throwable: Throwable?) = log(DEFAULT_TAG, Log.ERROR, msg, throwable)

    /**
     * A caught exception that is worth a crash-report line: written at error level with its
     * stack under the tag "bugly".
     */
    @JvmStatic
    fun bugly(msg: String?, throwable: Throwable?) = log("bugly", Log.ERROR, msg, throwable)

    /**
     * Shows the line in the log panel of the Kuikly page currently on screen.
     */
    @JvmStatic
    fun sendToCurrentPage(content: String) {
        BridgeMessenger.sendToCurrentPage(content)
    }
}
