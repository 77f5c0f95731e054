package com.baidu.media

import android.util.Log

/**
 * Process-wide app log front over android.util.Log. Untagged calls go out under a default tag;
 * a null message is written as "null" rather than being dropped. The static members match
 * ChatLog's (debug, debugWithTag, infoWithTag, errorWithTag, logError, logErrorStack,
 * logErrorThrowable) but write to logcat only.
 */
object AppLogger {
    private const val DEFAULT_TAG = "AppLogger"

    /** A logger bound to no fixed tag: each call names its own tag. */
    open class TaggedLog {
        fun d(tag: String?, msg: String?) {
            Log.d(tag ?: DEFAULT_TAG, msg ?: "null")
        }

        fun i(tag: String?, msg: String?) {
            Log.i(tag ?: DEFAULT_TAG, msg ?: "null")
        }

        fun w(tag: String?, msg: String?) {
            Log.w(tag ?: DEFAULT_TAG, msg ?: "null")
        }

        fun e(tag: String?, msg: String?) {
            Log.e(tag ?: DEFAULT_TAG, msg ?: "null")
        }
    }

    /** Shared tagged logger, e.g. AppLogger.LOG.e(tag, msg). */
    @JvmField
    val LOG = TaggedLog()

    /** Logger for request traces (status codes, failed urls). */
    @JvmField
    val TraceLogger = TaggedLog()

    /** Kotlin callers reach the object as AppLogger.INSTANCE. */
    @JvmStatic
    val INSTANCE: AppLogger
        get() = this

    /** Kotlin callers reach the object as AppLogger.instance. */
    @JvmStatic
    val instance: AppLogger
        get() = this

    fun getLogger(): TaggedLog = LOG

    @JvmStatic
    fun log(msg: Any?) {
        Log.i(DEFAULT_TAG, msg?.toString() ?: "null")
    }

    @JvmStatic
    fun log(tag: String?, msg: Any?) {
        Log.i(tag ?: DEFAULT_TAG, msg?.toString() ?: "null")
    }

    @JvmStatic
    fun debug(msg: Any?) {
        Log.d(DEFAULT_TAG, msg?.toString() ?: "null")
    }

    @JvmStatic
    fun debugWithTag(tag: String?, msg: Any?) {
        Log.d(tag ?: DEFAULT_TAG, msg?.toString() ?: "null")
    }

    @JvmStatic
    fun logDebugTagged(tag: String?, msg: Any?) {
        debugWithTag(tag, msg)
    }

    @JvmStatic
    fun infoWithTag(tag: String?, msg: Any?) {
        Log.i(tag ?: DEFAULT_TAG, msg?.toString() ?: "null")
    }

    @JvmStatic
    fun logError(msg: Any?) {
        Log.e(DEFAULT_TAG, msg?.toString() ?: "null")
    }

    @JvmStatic
    fun errorWithTag(tag: String?, msg: Any?) {
        Log.e(tag ?: DEFAULT_TAG, msg?.toString() ?: "null")
    }

    /** Error line followed by the throwable's stack trace. */
    @JvmStatic
    fun logErrorStack(msg: Any?, t: Throwable?) {
        Log.e(DEFAULT_TAG, msg?.toString() ?: "null", t)
    }

    @JvmStatic
    fun logErrorThrowable(msg: Any?, t: Throwable?) {
        Log.e(DEFAULT_TAG, msg?.toString() ?: "null", t)
    }
}
