/*
 * Holds one shared instance that owns one logcat monitor thread; init replaces the thread, and
 * release interrupts it and drops the reference.
 */
package com.dradenor.yike.mvp.util

/**
 * 说明：    日志监控类
 */
class DeerLogMonitor {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DeerLogMonitor() }
    }

    private var mLogThread: DeerLogcatMonitorThread? = null

    fun init() {
        // Interrupts and clears any earlier thread before a new one is created.
        release()
        mLogThread = DeerLogcatMonitorThread()

        mLogThread!!.start()
    }

    fun release() {
        try {
            mLogThread?.interrupt()
        } catch (e: Exception) {
        }
        mLogThread = null
    }

}
