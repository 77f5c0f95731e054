/*
 * Shows a countdown as hours, minutes and seconds plus a tenths digit. It can start from a
 * deadline in epoch seconds, through start() with finishTime or calculateCountdown. It can also
 * start from a remaining duration in seconds, through start(lastTime) or calculateFinish. Both
 * paths store the remaining seconds in timeStamp. countDown then runs a CountDownTimer that ticks
 * every 100 ms and writes secToTimes output into the text views bound in onFinishInflate. finish
 * cancels the timer and fires finishCallback when the timer ends, when too little time remains,
 * and when a hosting ComponentActivity is destroyed.
 */
package com.dradenor.imp.widget.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dradenor.imp.R
import com.dradenor.imp.ext.setZYBBold

class ImpCountdownView @JvmOverloads constructor(
    val mContext: Context, attrs: AttributeSet? = null
) : ConstraintLayout(mContext, attrs) {

    private var countDownTimer: CountDownTimer? = null
    /**
     * Last formatted hour, minute and second strings; each tick replaces them with the output of
     * secToTimes.
     */
    private var times: Array<String> = arrayOf("00", "00", "00") // hour  min second
    /**
     * Remaining seconds, which countDown turns into the timer's length in milliseconds.
     */
    private var timeStamp: Long = 0 // 秒
    private lateinit var countdownHour: TextView
    private lateinit var countdownMin: TextView
    private lateinit var countdownSec: TextView
    private lateinit var delimiter1: TextView
    private lateinit var delimiter2: TextView
    private lateinit var countdownMillSec: TextView

    //启动回调
    var startCallback: (() -> Unit)? = null

    //结束回调
    var finishCallback: (() -> Unit)? = null

    /**
     * Deadline in epoch seconds read by start(); when it is null, start() passes 0, which lies in
     * the past and so goes straight to finish.
     */
    var finishTime: Long? = null

    /**
     * Inflates the countdown layout as children of this view; the child views are looked up later
     * in onFinishInflate.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.imp_item_count_down, this)
    }

    /**
     * Splits seconds into zero-padded hour, minute and second strings: all zeros for zero or
     * negative input, capped at 99:59:59 above 99 hours. For example, 3725 gives 62 minutes, so
     * the hour branch yields 1 h, 2 min and 3725 - 3600 - 120 = 5 s, shown as 01, 02, 05.
     */
    private fun secToTimes(time: Long): Array<String> {
        val result: Array<String>

        var ss: Int?
        var mm: Int?
        var hh: Int?

        if (time <= 0) {
            result = arrayOf("00", "00", "00")
            result[0] = "00"
            result[1] = "00"
            result[2] = "00"
            return result // result 数组
        }
        ss = (time / 60).toInt() // 分钟数
        if (ss < 60) {
            mm = (time % 60).toInt()
            result = arrayOf("00", "00", "00")
            result[0] = "00" //小时0
            result[1] = unitFormat(ss) // 分钟数
            result[2] = unitFormat(mm) // 秒数
        } else {
            mm = ss / 60 // 小时数
            if (mm > 99) {
                result = arrayOf("00", "00", "00")
                result[0] = "99" //小时
                result[1] = "59" // 分钟数
                result[2] = "59" // 秒数
            } else {
                ss %= 60 // 分钟
                // Seconds are what remains after whole hours and minutes are taken off the total.
                hh = (time - mm * 3600 - ss * 60).toInt() // 秒
                result = arrayOf("00", "00", "00")
                result[0] = unitFormat(mm) //小时
                result[1] = unitFormat(ss) // 分钟数
                result[2] = unitFormat(hh) // 秒数
            }
        }
        return result
    }

    private fun setBackground(view: TextView, @DrawableRes background: Int) {
        view.background = ResourcesCompat.getDrawable(context.resources, background, context.theme);
    }

    private fun setTextColor(view: TextView, @ColorRes color: Int) {
        view.setTextColor(ResourcesCompat.getColor(context.resources, color, context.theme))
    }

    //设置倒计时文本背景
    fun setCountdownTextBackground(@DrawableRes background: Int) {
        setBackground(countdownHour, background)
        setBackground(countdownMin, background)
        setBackground(countdownSec, background)
    }

    //设置倒计时文案颜色
    fun setCountdownTextColor(@ColorRes color: Int) {
        setTextColor(countdownHour, color)
        setTextColor(countdownMin, color)
        setTextColor(countdownSec, color)
    }

    //设置倒计时分隔符颜色
    fun setCountdownDelimiterColor(@ColorRes color: Int) {
        setTextColor(delimiter1, color)
        setTextColor(delimiter2, color)
    }

    /**
     * Adds a leading zero only for 0 to 9; larger and negative values are printed unchanged.
     */
    private fun unitFormat(i: Int): String {
        return if (i >= 0 && i < 10) {
            "0$i"
        } else {
            "" + i
        }
    }

    /**
     * 通过截止时间获取开始倒计时
     */
    fun start() {
        calculateCountdown(finishTime ?: 0)
    }

    /**
     * @param deadline 时间戳（秒）
     */
    fun calculateCountdown(deadline: Long) {
        // Both operands are in seconds, so the deadline must be epoch seconds, not milliseconds;
        // with one second or less left, finish runs and no timer starts.
        timeStamp = deadline - System.currentTimeMillis() / 1000
        if (timeStamp > 1) {
            countDown()
        } else {
            finish()
        }
    }

    /**
     * Cancels the timer without firing finishCallback, unlike finish.
     */
    fun stop() {
        countDownTimer?.cancel()
    }

    /**
     * 通过剩余时间开始倒计时
     * @param lastTime 秒
     */
    fun start(lastTime: Long) {
        calculateFinish(lastTime)
    }

    /**
     * Same threshold as calculateCountdown, but takes the remaining seconds directly.
     */
    fun calculateFinish(lastTime: Long) {
        timeStamp = lastTime
        if (timeStamp > 1) {
            countDown()
        } else {
            finish()
        }
    }

    fun countDown() {
        // Cancelling any earlier timer first keeps a restart from leaving two timers writing to
        // the same views.
        countDownTimer?.cancel()
        visibility = VISIBLE


        // startCallback fires before the timer is created, so it runs again on every restart.
        startCallback?.invoke()
        countDownTimer =
            object : CountDownTimer(timeStamp * 1000, 100L) {
                override fun onTick(millisUntilFinished: Long) {
                    // Rounds the remaining milliseconds to the nearest second: 1499 ms gives 1 s,
                    // 1500 ms gives 2 s.
                    times = secToTimes(((millisUntilFinished / 1000.0f) + 0.5f).toLong())
                    times.indices.forEach {
                        when (it) {
                            0 -> countdownHour.text = times[0]
                            1 -> countdownMin.text = times[1]
                            2 -> countdownSec.text = times[2]
                        }

                    }
                    // Tenths digit within the current second; for example, 1499 ms gives 4.
                    countdownMillSec.text = ((millisUntilFinished % 1000) / 100).toString()

                }

                override fun onFinish() {
                    finish()
                }
            }.start()
    }

    /**
     * Does not hide the view, and finishCallback can fire more than once, for example from
     * onFinish and again when the activity is destroyed.
     */
    fun finish() {
        countDownTimer?.cancel()
        finishCallback?.invoke()
    }

    /**
     * The setters and onTick use the views bound here, so they need this callback to have run
     * first.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        countdownHour = findViewById(R.id.feed_ad_course_countdown_hour)
        countdownMin = findViewById(R.id.feed_ad_course_countdown_minute)
        countdownSec = findViewById(R.id.feed_ad_course_countdown_second)
        countdownMillSec = findViewById(R.id.feed_ad_course_countdown_second_mill)
        delimiter1 = findViewById(R.id.feed_ad_course_countdown_split1)
        delimiter2 = findViewById(R.id.feed_ad_course_countdown_split2)
        countdownHour.setZYBBold()
        countdownMin.setZYBBold()
        countdownSec.setZYBBold()
        // The timer is tied to a lifecycle only when the context is a ComponentActivity; destroy
        // then cancels it and fires finishCallback.
        if (mContext is ComponentActivity) {
            (mContext as ComponentActivity).lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    finish()
                }
            })
        }
    }
}
