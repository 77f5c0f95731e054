/*
 * Runs a countdown in whole seconds on Android's CountDownTimer and reports the time left as
 * zero-padded text. start stores the page type and three callbacks, then either schedules a timer
 * or finishes at once. startWithTimestamp uses whatever callbacks an earlier start stored. On each
 * tick the remaining milliseconds are rounded to seconds and split into hours, minutes and
 * seconds. The progress callback gets "mm:ss" for TYPE_CANCEL_PAY_DIALOG and "hh:mm:ss" for any
 * other type.
 */
package com.dradenor.imp.util

import android.os.CountDownTimer
import com.dradenor.imp.ext.impLog

class CountDownUtil {
    private var times: Array<String> = arrayOf("00", "00", "00")
    private var countDownTimer: CountDownTimer? = null
    private var startCallback: (() -> Unit)? = null
    private var countDownFuc: ((progress: String) -> Unit)? = null
    private var finishCallback: (() -> Unit)? = null
    private var timeStamp: Long = 0

    companion object {
        //取消页面弹窗主动倒计
        const val TYPE_CANCEL_PAY_DIALOG = 1
    }

    //当前页面类型，用来区分不同页面的控制查询,可按照实际页面类型扩展
    private var mCurType = 1

    fun start(
        type: Int = TYPE_CANCEL_PAY_DIALOG,
        countdownTime: Long,
        startFunc: (() -> Unit)? = null,
        countFunc: ((progress: String) -> Unit)? = null,
        finishFunc: (() -> Unit)? = null
    ) {
        mCurType = type
        startCallback = startFunc
        countDownFuc = countFunc
        finishCallback = finishFunc
        calculateFinish(countdownTime)
    }

    fun startWithTimestamp(deadline: Long) {
        // deadline is read as epoch seconds, so a deadline 90 seconds away gives timeStamp 90.
        timeStamp = deadline - System.currentTimeMillis() / 1000
        if (timeStamp > 1) {
            countDown()
        } else {
            finish()
        }
    }

    private fun calculateFinish(lastTime: Long) {
        timeStamp = lastTime
        // A timer starts only when more than one second is left; 1, 0 or a negative value calls
        // finish at once.
        if (timeStamp > 1) {
            countDown()
        } else {
            finish()
        }
    }


    private fun countDown() {
        // Cancelling first stops a repeated start from leaving two timers driving the same
        // callbacks.
        countDownTimer?.cancel()
        startCallback?.invoke()
        countDownTimer = object : CountDownTimer(timeStamp * 1000, 1000.toLong() / 10) {
            override fun onFinish() {
                finish()
            }

            override fun onTick(nowLong: Long) {
                // Adding 0.5 rounds to the nearest second, so 4960 ms shows as 5 and the display
                // does not drop a second early.
                times = secToTimes((nowLong.toFloat() / 1000 + 0.5f).toLong())
                val progress = if (mCurType == TYPE_CANCEL_PAY_DIALOG) {
                    "${times[1]}:${times[2]}"
                } else {
                    "${times[0]}:${times[1]}:${times[2]}"
                }
                countDownFuc?.invoke(progress)
            }
        }.start()
    }

    /**
     * For example, 3725 seconds is 62 minutes, which gives hours 1, minutes 2 and seconds 5,
     * returned as "01", "02", "05". Anything above 99 hours is capped at 99:59:59.
     */
    private fun secToTimes(time: Long): Array<String> {
        var h: Int //时
        var m: Int //分
        var s: Int //秒
        val ss = arrayOf("00", "00", "00")
        if (time <= 0) {
            ss[0] = "00"
            ss[1] = "00"
            ss[2] = "00"
        } else {
            val minute = time / 60
            if (minute < 60) {
                m = minute.toInt()
                s = (time % 60).toInt()
                ss[0] = "00"
                ss[1] = unitFormat(m)
                ss[2] = unitFormat(s)
                return ss
            } else {
                h = (minute / 60).toInt()
                if (h > 99) return arrayOf("99", "59", "59")
                m = (minute % 60).toInt()
                s =
                    (time - h.toLong() * 60 * 60 - (m.toLong() * 60)).toInt()
                ss[0] = unitFormat(h)
                ss[1] = unitFormat(m)
                ss[2] = unitFormat(s)
            }
        }
        return ss
    }

    private fun unitFormat(i: Int): String {
        var retStr: String? = null
        return if (i >= 0 && i < 10) {
            retStr = "0$i"
            retStr
        } else {
            retStr = "" + i.toString()
            retStr
        }
    }

    /**
     * Unlike stop, this also runs the finish callback, so callers can end early and still get it.
     */
    fun finish() {
        countDownTimer?.cancel()
        finishCallback?.invoke()
    }

    fun stop() {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            "停止倒计时".impLog()
        }
    }

}
