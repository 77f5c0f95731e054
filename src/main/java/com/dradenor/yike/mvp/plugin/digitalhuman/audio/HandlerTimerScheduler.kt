/*
 * Runs delayed tasks on a Handler bound to the given Looper, the main one by default. It returns a
 * handle that removes the pending Runnable.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.audio

import android.os.Handler
import android.os.Looper

/**
 * 基于 [Handler.postDelayed] 的真实定时器。
 *
 * 默认绑定主线程 Looper。
 */
class HandlerTimerScheduler(looper: Looper = Looper.getMainLooper()) : TimerScheduler {

    private val handler = Handler(looper)

    override fun postDelayed(delayMs: Long, task: () -> Unit): Cancellable {
        // A separate Runnable per call lets removeCallbacks cancel only this task, not others
        // posted to the same handler.
        val runnable = Runnable { task() }
        handler.postDelayed(runnable, delayMs)
        return object : Cancellable {
            override fun cancel() {
                handler.removeCallbacks(runnable)
            }
        }
    }
}
