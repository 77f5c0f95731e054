/*
 * Draws a draggable countdown widget: a background container holding either a running panel with
 * minute and second text or an end panel. The start, play, pause and reset entry points show the
 * container, move it to the given coordinates and fill the digits through runTimerDraw. Stopping,
 * or play at zero, switches to the end panel through endTimer. runTimerDraw and endTimer toggle
 * the two panels in opposite ways, so one panel replaces the other after either call. The digits
 * turn red when state is 2 and five or fewer seconds remain, and resizeTimerSize scales the
 * container from a base size.
 */
package com.dradenor.yike.mvp.plugin.timer.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.media.SoundManager
import com.baidu.homework.livecommon.widget.SizeChangeFrameLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.mvp.R
import com.dradenor.yike.mvp.plugin.timer.utils.TimerUtil

class TimerView : SizeChangeFrameLayout {
    val TAG = "TimerView"

    /**
     * Each view reference is filled by initView from the inflated layout. The ?. calls below do
     * nothing if a lookup returned null.
     */
    var clTimerBg: ConstraintLayout? = null

    var ivTimerBg: ImageView? = null

    var clTimerRuning: ConstraintLayout? = null

    var tvMinute: TextView? = null

    var tvSecond: TextView? = null

    var clTimerEnd: ConstraintLayout? = null

    /**
     * These are the base width and height scaled by resizeTimerSize; a rate of 2.0 makes the
     * container 364 by 342.
     */
    val mDefaultTimerWidht = 182       //设置默认宽
    val mDefaultTimerHeight = 171       //设置默认高

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 75886, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Passing this as root attaches the layout's views directly inside this frame layout, so
        // findViewById below can reach them.
        LayoutInflater.from(context).inflate(R.layout.mvp_live_class_timer_icon, this)
        clTimerBg = findViewById(R.id.cl_timer_bg)
        ivTimerBg = findViewById(R.id.iv_timer_bg)
        clTimerRuning = findViewById(R.id.cl_timer_paying)
        tvMinute = findViewById(R.id.tv_minute)
        tvSecond = findViewById(R.id.tv_seconds)
        clTimerEnd = findViewById(R.id.cl_timer_end)
    }

    /**
     * 拖动计时器
     */
    fun moveTimer(x: Int, y: Int) {
        if (PatchProxy.proxy(arrayOf(x, y), this, changeQuickRedirect, false, 75890, arrayOf(Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Only the background container is moved, relative to this view; the view itself stays in
        // place.
        clTimerBg?.x = x.toFloat()
        clTimerBg?.y = y.toFloat()
        clTimerBg?.invalidate()
    }

    /**
     * 开始计时
     */
    fun startTimer(time: Int, x: Int, y: Int) {
        if (PatchProxy.proxy(arrayOf(time, x, y), this, changeQuickRedirect, false, 75891, arrayOf(Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        clTimerBg?.visibility = View.VISIBLE
        ivTimerBg?.setImageResource(R.drawable.icon_timer_runing)
        moveTimer(x, y)
        runTimerDraw(time)
    }

    /**
     * 播放声音和绘制画面
     */
    fun playTimer(time: Int, state: Int, isRecover: Boolean, x: Int, y: Int) {
        if (PatchProxy.proxy(arrayOf(time, state, if (isRecover) 1.toByte() else 0.toByte(), x, y), this, changeQuickRedirect, false, 75892, arrayOf(Integer.TYPE, Integer.TYPE, java.lang.Boolean.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Red marks the last five seconds when state is 2. For example, time 3 draws "0" and "3"
        // in red.
        if (time <= 5 && state == 2) {
            tvMinute?.setTextColor(Color.parseColor("#FF0000"))
            tvSecond?.setTextColor(Color.parseColor("#FF0000"))
            if (time == 0) {
                endTimer()
                if (!isRecover) {
                    //计时结束时播放一声音效（剩余0秒的时候播放），恢复时不播放
                    SoundManager.getInstance().playResource(R.raw.mvp_live_class_timer_end)
                }
                // Brown is restored once the end panel shows, so a later run does not start with
                // red digits.
                tvMinute?.setTextColor(Color.parseColor("#593929"))
                tvSecond?.setTextColor(Color.parseColor("#593929"))
                // Returning here keeps runTimerDraw from making the running panel visible again
                // and hiding the end panel.
                return
            }
        }
        clTimerBg?.visibility = View.VISIBLE
        ivTimerBg?.setImageResource(R.drawable.icon_timer_runing)
        moveTimer(x, y)
        runTimerDraw(time)
    }

    /**
     * 暂停计时
     */
    fun pauseTimer(time: Int, x: Int, y: Int) {
        if (PatchProxy.proxy(arrayOf(time, x, y), this, changeQuickRedirect, false, 75894, arrayOf(Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Pausing only redraws the given remaining time; this view keeps no ticking state of its
        // own to halt.
        clTimerBg?.visibility = View.VISIBLE
        ivTimerBg?.setImageResource(R.drawable.icon_timer_runing)
        moveTimer(x, y)
        runTimerDraw(time)
    }

    /**
     * 停止计时
     */
    fun stateTimer(x: Int, y: Int) {
        if (PatchProxy.proxy(arrayOf(x, y), this, changeQuickRedirect, false, 75893, arrayOf(Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Positions the container first, then endTimer swaps in the end image and end panel.
        clTimerBg?.visibility = View.VISIBLE
        moveTimer(x, y)
        endTimer()
    }

    /**
     * 显示计时结束画面
     */
    fun endTimer() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 75895, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        clTimerBg?.visibility = View.VISIBLE
        ivTimerBg?.setImageResource(R.drawable.icon_timer_end)
        clTimerRuning?.visibility = View.GONE
        clTimerEnd?.visibility = View.VISIBLE
    }

    /**
     * 重置计时器
     */
    fun resetTimer(time: Int, state: Int, x: Int, y: Int) {
        if (PatchProxy.proxy(arrayOf(time, state, x, y), this, changeQuickRedirect, false, 75888, arrayOf(Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        clTimerBg?.visibility = View.VISIBLE
        ivTimerBg?.setImageResource(R.drawable.icon_timer_runing)
        // Unlike playTimer, reset sets the colour in both branches, so the digits always leave
        // here either red or brown.
        if (time <= 5 && state == 2) {
            tvMinute?.setTextColor(Color.parseColor("#FF0000"))
            tvSecond?.setTextColor(Color.parseColor("#FF0000"))
        } else {
            tvMinute?.setTextColor(Color.parseColor("#593929"))
            tvSecond?.setTextColor(Color.parseColor("#593929"))
        }
        moveTimer(x, y)
        runTimerDraw(time)
    }

    /**
     * 调整计时器大小
     */
    fun resizeTimerSize(rate: Float) {
        if (PatchProxy.proxy(arrayOf(rate), this, changeQuickRedirect, false, 75887, arrayOf(java.lang.Float.TYPE), Void.TYPE).isSupported) {
            return
        }
        // Replaces the container's layout params outright; sizes truncate toward zero, so a rate
        // of 0.5 gives 91 by 85.
        clTimerBg?.layoutParams = FrameLayout.LayoutParams((rate * mDefaultTimerWidht).toInt(), (rate * mDefaultTimerHeight).toInt())
    }

    /**
     * 显示计时器画面
     */
    fun runTimerDraw(time: Int) {
        if (PatchProxy.proxy(arrayOf(time), this, changeQuickRedirect, false, 75889, arrayOf(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        clTimerRuning?.visibility = View.VISIBLE
        // The time is formatted twice, once per field. For example, 125 becomes "02:05", which
        // shows "2" and "5", and 3700 shows "59" and "59".
        tvMinute?.text = TimerUtil.getMinute(TimerUtil.converTime(time))
        tvSecond?.text = TimerUtil.getSecond(TimerUtil.converTime(time))
        clTimerEnd?.visibility = View.GONE
    }

    /**
     * Holds the Robust patch hook that the PatchProxy.proxy calls in this class read.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
