/*
 * Declares online-state queries, shutdown and a main-thread listener for online changes.
 */
package com.baidu.media

import androidx.annotation.MainThread

interface ConnectionMonitor {

    fun isOnline(): Boolean

    fun shutdown()

    interface OnlineStateListener {
        @MainThread
        fun onOnlineChanged(isOnline: Boolean)
    }
}
