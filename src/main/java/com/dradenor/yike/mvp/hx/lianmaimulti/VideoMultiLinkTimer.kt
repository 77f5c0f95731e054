/*
 * Runs a one-shot delay: startTimer schedules a single TimerCall.onFinish call 500 ms later on a
 * java.util.Timer thread, and closeTimer cancels it and drops both references. Calling startTimer
 * again while a timer exists does nothing, so a caller that wants to restart the delay must call
 * closeTimer first.
 */
package com.dradenor.yike.mvp.hx.lianmaimulti

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.Timer
import java.util.TimerTask

class VideoMultiLinkTimer(timerCall: TimerCall) {
    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    /**
     * Delay in milliseconds before the single run. The task is not repeated.
     */
    private val period: Long = 500 // 间隔时间

    private var timerCall: TimerCall? = timerCall

    //客户端回调
    interface TimerCall {
        fun onFinish()
    }

    fun closeTimer() {
        var clazz = arrayOfNulls<Class<*>>(0)
        var obj = arrayOfNulls<Any>(0)
        val proxy = PatchProxy.proxy(
            obj, this, changeQuickRedirect, false, 66153,
            clazz, Void.TYPE
        )
        if (proxy.isSupported) {
            return
        }
        if (timer != null) {
            // Cancelling discards a task that has not run yet and ends the Timer's thread.
            timer!!.cancel()
        }
        timerTask = null
        timer = null
    }

    fun hasTimer(): Boolean {
        // True from startTimer until closeTimer, including after the task has run.
        return timerTask != null
    }

    fun startTimer() {
        var clazz = arrayOfNulls<Class<*>>(0)
        var obj = arrayOfNulls<Any>(0)
        val proxy = PatchProxy.proxy(
            obj, this, changeQuickRedirect, false, 66152,
            clazz, Void.TYPE
        )
        if (proxy.isSupported) {
            return
        }
        if (timer == null) {
            timer = Timer()
            //生成TimerTask对象
            timerTask = object : TimerTask() {
                override fun run() {
                    var clazz = arrayOfNulls<Class<*>>(0)
                    var obj = arrayOfNulls<Any>(0)
                    val proxy = PatchProxy.proxy(
                        obj, this, changeQuickRedirect, false, 66154,
                        clazz, Void.TYPE
                    )
                    if (proxy.isSupported) {
                        return
                    }
                    if (timerCall != null) {
                        timerCall!!.onFinish()
                    }
                }
            }
            //任务加入 Timer 中，准备开始
            if (timer != null) {
                // The delayed task runs only once. Until closeTimer is called, the Timer thread
                // stays alive and hasTimer() stays true.
                timer!!.schedule(timerTask, period)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
