package com.syronix.iot.pad.zphandwrite.opengl.utils

/**
 * Stand-in for the handwriting library's log switchboard (the maker's separate drawing library is
 * not available): the host app hands it its debug, info and error loggers; the stand-in canvas
 * writes no log of its own, so they are only kept.
 */
object PenLog {
    private var logD: ((String?, String?, Int) -> Unit)? = null
    private var logI: ((String?, String?, Int) -> Unit)? = null
    private var logE: ((String?, String?, Throwable?, Int) -> Unit)? = null

    fun setLogDDelegate(delegate: (String?, String?, Int) -> Unit): PenLog {
        logD = delegate
        return this
    }

    fun setLogIDelegate(delegate: (String?, String?, Int) -> Unit): PenLog {
        logI = delegate
        return this
    }

    fun setLogEDelegate(delegate: (String?, String?, Throwable?, Int) -> Unit): PenLog {
        logE = delegate
        return this
    }
}
