package com.baidu.media

import android.util.Log

/**
 * Logger bound to one tag, over TaggedLogger (console in QA/debug builds, Arc log file always).
 * Java code creates its own (`new Logger3("AudioPlayer", true)`); Kotlin code also logs through
 * the shared companion (`Logger3.i(TAG, msg)`, `Logger3.instance.logDebugTagged(...)`), where the
 * caller's tag becomes the sub-tag.
 */
class Logger3(tag: String, isNative: Boolean) {

    private val logger = TaggedLogger(tag, isNative)

    fun i(subTag: String?, msg: String?) {
        logger.i(subTag, msg)
    }

    fun d(subTag: String?, msg: String?) {
        logger.d(subTag, msg)
    }

    fun w(subTag: String?, msg: String?) {
        logger.w(subTag, msg)
    }

    fun e(subTag: String?, msg: String?) {
        logger.e(subTag, msg)
    }

    fun e(subTag: String?, msg: String?, t: Throwable?) {
        logger.e(subTag, withStack(msg, t))
    }

    /** Message without a tag of its own, written under the sub-tag "log". */
    fun logDebug(msg: String?) {
        logger.d(DEFAULT_SUB_TAG, msg)
    }

    fun logDebugTagged(subTag: String?, msg: String?) {
        logger.d(subTag, msg)
    }

    fun logWarnTagged(subTag: String?, msg: String?) {
        logger.w(subTag, msg)
    }

    companion object {
        private const val DEFAULT_SUB_TAG = "log"

        /** Shared logger of the companion calls. */
        @JvmField
        val instance = Logger3("common", true)

        private fun withStack(msg: String?, t: Throwable?): String {
            return if (t == null) msg.toString() else msg + "\n" + Log.getStackTraceString(t)
        }

        fun i(tag: String?, msg: String?) = instance.i(tag, msg)

        fun info(tag: String?, msg: String?) = instance.i(tag, msg)

        fun log(tag: String?, msg: String?) = instance.i(tag, msg)

        fun d(tag: String?, msg: String?) = instance.d(tag, msg)

        fun debug(tag: String?, msg: String?) = instance.d(tag, msg)

        fun logDebug(msg: String?) = instance.logDebug(msg)

        fun logDebug(tag: String?, msg: String?) = instance.d(tag, msg)

        fun w(tag: String?, msg: String?) = instance.w(tag, msg)

        fun e(tag: String?, msg: String?) = instance.e(tag, msg)

        fun e(tag: String?, msg: String?, t: Throwable?) = instance.e(tag, msg, t)

        fun error(tag: String?, msg: String?) = instance.e(tag, msg)

        fun error(tag: String?, msg: String?, t: Throwable?) = instance.e(tag, msg, t)
    }
}
