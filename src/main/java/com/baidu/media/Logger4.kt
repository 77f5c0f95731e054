/*
 * Forwards log calls to functions injected through the setters, which return the object so they
 * can be chained. Every call adds "hybrid_log" in front of the tag and passes a stack depth. info
 * falls back to android.util.Log when no info function is set. debug and error drop the message
 * when none is set.
 */
package com.baidu.media

import android.util.Log

object Logger4 {
    private var errorLogger: ((tag: String, msg: String, t: Throwable?, stackDepth: Int) -> Unit)? = null
    private var debugLogger: ((tag: String, msg: String, stackDepth: Int) -> Unit)? = null
    private var infoLogger: ((tag: String, msg: String, stackDepth: Int) -> Unit)? = null
    private var enabled = true

    @JvmStatic
    fun setErrorLogger(logE: (tag:String, msg: String, t: Throwable?, stackDepth: Int) -> Unit): Logger4 {
        this.errorLogger = logE
        return this
    }

    @JvmStatic
    fun setDebugLogger(logD: (tag: String, msg: String, stackDepth: Int) -> Unit): Logger4 {
        this.debugLogger = logD
        return this
    }

    @JvmStatic
    fun setInfoLogger(logI: (tag: String, msg: String, stackDepth: Int) -> Unit): Logger4 {
        this.infoLogger = logI
        return this
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        if (!enabled) return
        // Log.i runs only when infoLogger is null, because the safe call then yields null. A tag
        // of "Net" is logged as "hybrid_logNet".
        infoLogger?.invoke("hybrid_log" + tag, msg, stackDepth()) ?: Log.i("hybrid_log" + tag, msg)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        if (!enabled) return
        debugLogger?.invoke("hybrid_log" + tag, msg, stackDepth())
    }

    @JvmStatic
    fun logErrorDefaultTag(tag: String, msg: String, t: Throwable) {
        if (!enabled) return
        errorLogger?.invoke("hybrid_log", msg, t, stackDepth())
    }

    @JvmStatic
    fun error(tag: String, msg: String, e: Throwable?) {
        if (!enabled) return
        errorLogger?.invoke("hybrid_log" + tag, msg, e, stackDepth())
    }

    /**
     * Every call passes the same depth, 4, whatever path led to it.
     */
    private fun stackDepth() = 4
}
