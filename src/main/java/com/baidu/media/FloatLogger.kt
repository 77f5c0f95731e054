package com.baidu.media

import android.util.Log

/**
 * Internal log helper.
 */
object FloatLogger {

    /**
     * Prefixed to every message sent through the *Msg helpers.
     */
    private var TAG = "EasyFloat--->"

    /**
     * Log switch.
     */
    private var enabled: Boolean = false

    /**
     * Print warning log.
     *
     * @param msg Log message.
     */
    fun logWarnMsg(msg: Any) {
        logWarn(TAG, msg.toString())
    }

    /**
     * Print error log.
     *
     * @param msg Log message.
     */
    fun logInfoMsg(msg: Any) {
        logError(TAG, msg.toString())
    }

    /**
     * Print info log.
     *
     * @param msg Log message.
     */
    fun logErrorMsg(msg: Any) {
        logInfo(TAG, msg.toString())
    }

    /**
     * Print error log.
     *
     * @param tag     Tag name.
     * @param msg     Log message.
     */
    fun logError(tag: String, msg: String) {
        if (enabled) {
            Log.e(tag, msg)
        }
    }

    /**
     * Print warning log.
     *
     * @param tag     Tag name.
     * @param msg     Log message.
     */
    fun logWarn(tag: String, msg: String) {
        if (enabled) {
            Log.w(tag, msg)
        }
    }

    /**
     * Print info log.
     *
     * @param tag     Tag name.
     * @param msg     Log message.
     */
    fun logInfo(tag: String, msg: String) {
        if (enabled) {
            Log.i(tag, msg)
        }
    }
}
