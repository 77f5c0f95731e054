/*
 * Supplies millisecond timestamps: wall-clock time, which can be changed, and elapsed time since
 * boot, which clock changes never affect.
 */
package com.dradenor.doraemon.tracker.dot

import android.os.SystemClock

class TickerProvider {
    /**
     * 当前系统时间(毫秒)
     */
    fun curSysTime() : Long {
        return System.currentTimeMillis()
    }

    /**
     * 当前流逝时间(毫秒)
     */
    fun curElapseTime(): Long {
        return SystemClock.elapsedRealtime()
    }
}
