package com.dradenor.parent.liveeventbus.utils

import android.os.Looper

/**
 * Thread utils
 */
object ThreadUtils {
    /**
     * Returns true if the current thread is a main thread, otherwise false.
     */
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}
