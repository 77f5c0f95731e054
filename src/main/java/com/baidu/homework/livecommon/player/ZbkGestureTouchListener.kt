/*
 * Turns raw touch events on a view into player gestures. Taps become single or double clicks, and
 * horizontal drags become relative seek offsets, both reported through GestureCallback. onTouch
 * keeps the down point, the last point, the drag direction and the summed offset across DOWN, MOVE
 * and UP/CANCEL, and resets them when each gesture ends. Each tap posts a delayed Runnable on the
 * main-looper handler instead of reporting at once; dispatchClick later acts only for the newest
 * tap. When callBack is null, events are left unconsumed.
 */
package com.baidu.homework.livecommon.player

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.baidu.media.TaggedLogger
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class ZbkGestureTouchListener(
    private val context: Activity,
    private val callBack: GestureCallback?
) : View.OnTouchListener {

    companion object {
        private val logger: TaggedLogger = TaggedLogger("zbkGestureTouchListener", true)
    }

    private var playLogger: TaggedLogger = TaggedLogger("playVideo", true)
    private var downX = 0f
    private var downY = 0f
    private var clickValid = true
    private var pendingClickRunnable: Runnable? = null
    private var lastTapTime: Long = 0L
    private var pressed = false
    private var isDragging = false
    private var handler: Handler? = Handler(Looper.getMainLooper())

    // 线程安全的计数
    private val clickCount = AtomicInteger(0)
    private var screenWidth = ScreenDensityUtil.getScreenWidth()
    private var screenHeight = ScreenDensityUtil.getScreenHeight()
    /**
     * Movement must exceed this platform slop, in pixels, both to fix a drag direction and to rule
     * out a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    // 上一次的x坐标
    private var lastX = 0f
    private var lastY = 0f

    // 拖动方向：1 水平，2 垂直
    private var dragDirection = 0

    // 拖动时的时间偏离
    private var dragOffset = 0

    /**
     * Runs 230 ms after a tap, where l is the tap time captured when it was posted, so a runnable
     * overtaken by a newer tap returns early. A count of 1 reports a single click, 2 a double
     * click, and any higher count reports nothing; in each of these cases the count is then
     * cleared.
     */
    private fun dispatchClick(listener: ZbkGestureTouchListener, l: Long) {
        try {
            if (context.isFinishing) {
                return
            }
            if (l != listener.lastTapTime) {
                return
            }
            when (listener.clickCount.get()) {
                1 -> {
                    listener.callBack?.onClick(true)//单击
                }
                2 -> {
                    listener.callBack?.onClick(false)//双击
                }

                else -> {
                    //do nothing
                }
            }
            listener.clickCount.set(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (callBack == null) {
            return false
        }

        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                playLogger.i( "", "view是哪个：${v.id}")
                downX = x
                downY = y
                lastX = x
                lastY = y
                dragDirection = 0
                dragOffset = 0
                pressed = true
            }

            MotionEvent.ACTION_MOVE -> {
                // Deltas are measured from lastX/lastY, which only advance once a move passes the
                // slop, so slow small moves add up until one axis crosses it.
                val moveX = x - lastX
                val moveY = y - lastY
                val absMoveX = abs(moveX)
                val absMoveY = abs(moveY)

                // 方向未确定：移动距离大于TouchSlop则认为方向确定
                if (absMoveX > touchSlop && absMoveY > touchSlop) {
                    // When both axes pass the slop, the larger one wins, and a tie counts as
                    // horizontal.
                    dragDirection = if (absMoveX < absMoveY) 2
                    else 1
                } else if (absMoveX < touchSlop && absMoveY > touchSlop) {
                    dragDirection = 2
                } else if (absMoveX > touchSlop && absMoveY < touchSlop) {
                    dragDirection = 1
                } else {
                    // An axis exactly equal to the slop also lands here, so the event is consumed
                    // without changing any state.
                    return true
                }

                // A full screen width maps to 600 units: with screenWidth 1080, a 90 px step adds
                // 90*600/1080 = 50, truncated toward zero on each event. Vertical drags only
                // advance lastX/lastY and report nothing.
                if (dragDirection == 1) {
                    // 水平方向拖动
                    dragOffset += ((moveX) * 600 / screenWidth).toInt()
                    if (!isDragging) {
                        // onStartDrag fires once per gesture, on the first horizontal step,
                        // because isDragging stays true until UP/CANCEL.
                        callBack.onStartDrag()
                    }
                    isDragging = true
                    // change receives the running total since DOWN, not the latest step.
                    callBack.change(dragOffset)
                }

                lastX = x
                lastY = y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pressed = false
                // Captured before the reset, so the tap test and seek below still see this
                // gesture's drag state.
                val wasDragging = isDragging
                isDragging = false
                // 判断当前是否属于点击
                val absMoveX = abs(x - downX)
                val absMoveY = abs(y - downY)
                // Distance is measured from the down point; a started horizontal drag never counts
                // as a tap. seekTo gets the offset summed since DOWN whenever a horizontal drag
                // has started.
                if (wasDragging || absMoveX > touchSlop || absMoveY > touchSlop) {
                    clickValid = false
                    if (wasDragging) {
                        // 水平方向拖动，结束拖动
                        callBack.seekTo(dragOffset)
                    }
                }

                if (clickValid) {
                    // 当前是点击事件
                    lastTapTime = System.currentTimeMillis()
                    // Each tap bumps the count, cancels the earlier pending dispatch and posts a
                    // fresh one, so two taps within 230 ms end as one double click.
                    val l = lastTapTime
                    clickCount.incrementAndGet()

                    val pendingClickRunnable = pendingClickRunnable
                    pendingClickRunnable?.let {
                        handler?.removeCallbacks(it)
                    }

                    this.pendingClickRunnable = Runnable { dispatchClick(this, l) }
                    this.pendingClickRunnable?.let { this.handler?.removeCallbacks(it) }
                    this.handler?.postDelayed(this.pendingClickRunnable!!, 230)
                }
                // Fires on every UP/CANCEL, whether drag or tap, before the per-gesture state is
                // reset.
                callBack?.onEndOperation()
                downX = 0f
                downY = 0f
                lastX = 0f
                lastY = 0f
                // Restoring this is what lets the next gesture be judged as a tap again.
                clickValid = true
            }
        }
        return true
    }

    /**
     * onClick arrives from the main-looper handler, the others directly from onTouch; seekTo's
     * Boolean result is not read here.
     */
    interface GestureCallback {
        fun onClick(isSingle: Boolean)
        fun onStartDrag()
        fun seekTo(diffTime: Int): Boolean
        fun change(diffTime: Int)
        fun onEndOperation()
    }
}
