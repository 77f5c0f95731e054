package com.baidu.media

import android.util.Log

/**
 * Bookkeeping for signal consumers: records, in the log, which consumer a signal hit and what it resolved to.
 */
object SignalHelper {
    private const val TAG = "SignalHelper"

    @JvmStatic
    fun recordHit(consumer: Any, hit: Any?) {
        Log.i(TAG, "signal hit: consumer=${consumer::class.java.simpleName} value=$hit")
    }
}
