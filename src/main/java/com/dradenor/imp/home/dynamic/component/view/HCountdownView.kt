/*
 * Shows the time left until a deadline as zero-padded hour, minute and second text views, which
 * are found after inflation. Callers set finishTime (seconds since the epoch) and countdownDesc,
 * then call start. start works out the seconds left and either runs a CountDownTimer or hides the
 * view. Each tick turns the milliseconds left into strings through secToTimes. The style setters
 * use lateinit views, so they need onFinishInflate to have run first.
 */
package com.dradenor.imp.home.dynamic.component.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.CountDownTimer
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dradenor.imp.ext.dp2px
import com.dradenor.imp.ext.gone
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.ext.setZYBBold
import com.dradenor.imp.ext.setZYBNormal
import com.dradenor.imp.ext.visible

class HCountdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    /**
     * Seconds left, written by calculateCountdown and read by countDown, which uses the last
     * stored value.
     */
    private var timeStamp = 0L
    var finishTime: Long? = null
    private lateinit var countdownDescTv: TextView
    private lateinit var countdownHour: TextView
    private lateinit var countdownMin: TextView
    private lateinit var countdownSec: TextView
    private lateinit var delimiter1: TextView
    private lateinit var delimiter2: TextView
    private var countDownTimer: CountDownTimer? = null// 倒计时
    private var times = arrayOf("00", "00", "00") // 时分秒
    var countdownDesc: String? = null

    fun getDesTv() = countdownDescTv

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Accessing any lateinit view before this runs throws.
        countdownDescTv = findViewById(R.id.feed_ad_course_countdown)
        countdownHour = findViewById(R.id.feed_ad_course_countdown_hour)
        countdownMin = findViewById(R.id.feed_ad_course_countdown_minute)
        countdownSec = findViewById(R.id.feed_ad_course_countdown_second)
        delimiter1 = findViewById(R.id.feed_ad_course_countdown_split1)
        delimiter2 = findViewById(R.id.feed_ad_course_countdown_split2)
    }

    /**
     * 传入界面倒计时时间，计算倒计时剩余时间, 如果超过60分钟，显示小时
     */
    fun calculateCountdown(deadline: Long) {
        val currentTime = System.currentTimeMillis() / 1000
        timeStamp = deadline - currentTime
        // One second or less left counts as done. For example, deadline 100 and now 99 give 1, so
        // the view hides and finishCallback fires without a timer.
        if (timeStamp > 1) {
            countDown()
        } else {
            gone()
            finishCallback?.invoke()
        }
        impLog("deadline:$deadline,currentTime:$currentTime,timeStamp:$timeStamp")
    }

    /**
     * 倒计时
     */
    fun countDown() {
        // Cancels the old timer so only one timer writes to the views.
        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }
        visible()
        // Fires on every restart, including a repeated start.
        startCallback?.invoke()
        //毫秒
        val millis = timeStamp * 1000
        // 总时间，间隔
        countDownTimer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(l: Long) {
                // 1000f 作为浮点数，使除法的计算，生成浮点数结果  0.5f 四舍五入
                times = secToTimes(((l / 1000f) + 0.5f).toLong())
                for (i in times.indices) {
                    when (i) {
                        0 -> {
                            countdownHour.text = times[0]
                        }
                        1 -> {
                            countdownMin.text = times[1]
                        }
                        2 -> {
                            countdownSec.text = times[2]
                        }
                    }
                }
            }

            override fun onFinish() {
                gone()
                finishCallback?.invoke()
            }
        }
        countDownTimer?.start()
    }

    /**
     * 格式化时间, 格式 00:00:00  toInt 自动取整
     *
     * @param time 秒
     */
    private fun secToTimes(time: Long): Array<String> {
        val timer = arrayOf("00", "00", "00")
        if (time <= 0) {
            timer[0] = "00"
            timer[1] = "00"
            timer[2] = "00"
            return timer
        }
        // Holds whole minutes, not seconds.
        val sec = (time / 60).toInt()
        // Under an hour the hour field stays "00". For example, 125 seconds gives 00:02:05.
        if (sec < 60) {
            val second: Int = (time % 60).toInt()
            timer[0] = "00"
            timer[1] = unitFormat(sec)
            timer[2] = unitFormat(second)
        } else {
            val hour = sec / 60
            //需求：大于99，取值 99:59:59
            if (hour > 99) {
                timer[0] = "99"
                timer[1] = "59"
                timer[2] = "59"
                return timer
            }
            val minute = sec % 60
            //平移时间至00:00:00 开始，再减去时和分的时间，就是秒
            val second: Int = (time - hour * 3600 - minute * 60).toInt()
            timer[0] = unitFormat(hour)
            timer[1] = unitFormat(minute)
            timer[2] = unitFormat(second)
        }
        return timer
    }

    /**
     * 个位补0
     */
    private fun unitFormat(time: Int): String {
        var result: String
        // Only 0 through 9 get a leading zero. 10 and above, such as 99, stay as they are.
        if (time in 0..9) {
            result = "0$time"
        } else {
            result = "" + time
        }
        return result
    }

    /**
     * Unlike size, bold and background, the color also goes to both delimiters.
     */
    fun setCountdownTextColor(color: Int) {
        setTextColor(countdownHour, color)
        setTextColor(countdownMin, color)
        setTextColor(countdownSec, color)
        setTextColor(delimiter1,color)
        setTextColor(delimiter2,color)
    }

    fun setCountDownTextSize(size: Float) {
        countdownHour.textSize = size
        countdownMin.textSize = size
        countdownSec.textSize = size
    }

    fun setCountDownTextBold(isBold: Boolean) {
        if (isBold) {
            countdownHour.setZYBBold()
            countdownMin.setZYBBold()
            countdownSec.setZYBBold()
        } else {
            countdownHour.setZYBNormal()
            countdownMin.setZYBNormal()
            countdownSec.setZYBNormal()
        }
    }

    /**
     * Each digit view gets its own new rectangle with 3dp corners.
     */
    fun setCountDownTextBackground(color: Int) {
        setBackground(countdownHour, color)
        setBackground(countdownMin, color)
        setBackground(countdownSec, color)
    }

    private fun setBackground(view: TextView, color: Int) {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = 3.dp2px().toFloat()
        shape.setColor(color)
        view.background = shape
    }

    private fun setTextColor(view: TextView, color: Int) {
        view.setTextColor(color)
    }

    fun start() {
        // Without finishTime nothing changes, so the visibility and timer stay as they were.
        if (finishTime == null) {
            return
        }
        countdownDescTv.text = countdownDesc ?: ""
        calculateCountdown(finishTime ?: 0L)
        impLog("countdownDesc:$countdownDesc, finishTime:$finishTime")
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so the view stays visible and finishCallback
     * does not fire.
     */
    fun stop() {
        countDownTimer?.cancel()
    }

    /**
     * Runs when the timer ends or when start finds one second or less left.
     */
    var finishCallback: (() -> Unit)? = null
    var startCallback: (() -> Unit)? = null
}
