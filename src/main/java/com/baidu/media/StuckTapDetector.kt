/*
 * Detects a burst of rapid taps in roughly the same screen spot from touch events that an activity
 * passes in. onTouchEvent screens out swipes by comparing finger travel with the system touch
 * slop, and passes each clean ACTION_UP to recordTap. recordTap keeps a time-windowed deque of
 * taps and restarts it when a tap lands too far from the previous one. Once enough taps collect
 * inside the window, busy blocks further recording while a coroutine logs statistics on the burst
 * and crops the screen at their average point; a finally block then clears the taps and lowers
 * busy.
 */
package com.baidu.media

import android.app.Activity
import android.graphics.Bitmap
import android.util.Log
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.syronix.iot.pad.fundamental.utils.StuckConfig
import com.syronix.iot.pad.fundamental.utils.TapEvent
import com.syronix.iot.tools.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sqrt

object StuckTapDetector {
    interface TapCallback {

    }

    private val TAG = "RLog"
    /**
     * The fields of this StuckConfig decide disabling, the distance and count thresholds, the time
     * window and the crop size.
     */
    private var config = StuckConfig()

    /**
     * Ordered oldest first: taps are appended at the end and expired ones are removed from the
     * front.
     */
    private val tapEvents = TapEventDeque<TapEvent>()
    /**
     * Counts triggered bursts, and is never reset. With maxRecordTime 3, bursts fire at counts 0
     * to 3, and after the fourth (count 4) onTouchEvent ignores everything.
     */
    private var tapCount = 0
    // 连击处理期间为 true，此时不再记录点击
    private var busy = false

    // 滑动检测相关变量
    private var downX = 0f
    private var downY = 0f
    private var moved = false // 标记是否发生滑动
    /**
     * Read once, when the object is initialised, from the application context, in pixels.
     */
    private val touchSlop = ViewConfiguration.get(AppContext.getContext()).scaledTouchSlop

    @JvmStatic
    fun getTapCallback(): TapCallback? {
        return null
    }

    @JvmStatic
    fun onTouchEvent(
        activity: Activity,
        lifecycleScope: CoroutineScope,
        event: MotionEvent
    ): Boolean {
        if(config.disabled) {
            return true
        }
        if (tapCount > config.maxRecordTime) {
            return true
        }
        if (busy) {
            // 连击处理中，不记录点击
            return true
        }
        // Only plain DOWN, MOVE and UP are matched; any other action falls through and returns
        // true.
        when (event.action) {
            MotionEvent.ACTION_UP -> {
                if (moved) {
                    // 有滑动事件，不计入点击
                    return false
                }
                recordTap(activity, lifecycleScope ,event)
            }
            MotionEvent.ACTION_DOWN -> {
                // Each gesture starts fresh: the start point is stored and the slide flag is
                // cleared.
                downX = event.x
                downY = event.y
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (moved) {
                    return false
                }
                val dx = event.x - downX
                val dy = event.y - downY
                // Example: dx 6 and dy 8 give 10 px, so with a slop of 8 the gesture becomes a
                // slide. After that, later MOVE events skip this math.
                val distance = sqrt(dx * dx + dy * dy)
                if (distance > touchSlop) {
                    moved = true
                }
            }
        }
        return true
    }

    private suspend fun calculatePosAndCropScreen(activity: Activity, tapEvents: List<TapEvent>) {
        Log.i(TAG, "calculatePosAndCropScreen start: ${tapEvents}")
        if (tapEvents.isEmpty()) {
            return
        }

        // These are declared outside the builder and assigned inside it. That compiles because
        // buildString runs its block exactly once, and the crop below needs the values.
        val averageX: Float
        val averageY: Float
        // 在记录日志后生成调试信息
        val debugInfo = buildString {
            append("检测到${tapEvents.size}次连续点击:\n")

            // 添加点击频率信息
            val firstTap = tapEvents.first()
            val lastTap = tapEvents.last()
            val timeDiff = lastTap.timestamp - firstTap.timestamp
            // Example: 5 taps with the first and last 800 ms apart give 5*1000/800 = 6.25, logged
            // as 6.3 per second. A zero span yields 0 instead of dividing by zero.
            val tapRate = if (timeDiff > 0) tapEvents.size * 1000f / timeDiff else 0f // 转换为次/秒
            append("• 点击频率: ${"%.1f".format(tapRate)}次/秒\n")

            // 添加平均点击位置
            averageX = tapEvents.map { it.x }.average().toFloat()
            averageY = tapEvents.map { it.y }.average().toFloat()
            append("• 平均点击位置: (${"%.1f".format(averageX)}, ${"%.1f".format(averageY)})\n")

            // 添加最大偏移
            val maxOffset = tapEvents.maxOf { tap ->
                max(
                    abs(tap.x - averageX),
                    abs(tap.y - averageY)
                )
            }
            // Uses the larger of the x and y gaps from the average, so a tap at (110,95) around
            // (100,100) counts as 10.
            append("• 最大位置偏移: ${"%.1f".format(maxOffset)}px\n")

            // 添加点击轨迹
            append("• 点击轨迹:\n")
            tapEvents.forEachIndexed { index, tap ->
                val dx = tap.x - averageX
                val dy = tap.y - averageY
                append("  ${index + 1}: (${"%.1f".format(tap.x)}, ${"%.1f".format(tap.y)})")
                append(" [偏移: ${"%.1f".format(dx)}, ${"%.1f".format(dy)}]\n")
            }
        }

        // The averaged point is truncated to whole pixels and passed with the configured crop
        // width and height.
        val bitmap = cropScreen(activity, averageX.toInt(), averageY.toInt(), config.width, config.height)
        Log.i(TAG, debugInfo)

        withContext(Dispatchers.IO) {
            getTapCallback()
            null
        }
    }

    private fun trimExpiredTaps(currentTime: Long) {
        // Example: with a 1000 ms window at time 5000, taps stamped before 4000 are dropped, and a
        // tap at exactly 4000 stays.
        val expiredTime = currentTime - config.timeWindowMillis
        while (tapEvents.isNotEmpty() && tapEvents.first().timestamp < expiredTime) {
            tapEvents.removeFirst()
        }
    }

    private fun recordTap(
        activity: Activity,
        lifecycleScope: CoroutineScope,
        event: MotionEvent
    ) {
        // 检测两次点击间距离
        if (tapEvents.size > 0) {
            val lastTap = tapEvents.last()
            val dx = abs(event.rawX - lastTap.x)
            val dy = abs(event.rawY - lastTap.y)
            val distance = sqrt((dx * dx + dy * dy).toDouble()).toFloat()
            Log.i(TAG, "distance=$distance")
            // A distant tap clears the earlier ones before it is added, so it starts a new
            // sequence of its own.
            if (distance > config.distanceThresholds) {
                // 上次点击事件附近没有新的点击事件, 认为上次并没有连击
                Log.i(TAG, "distance=$distance, 点击区域发生偏移，认为是新的点击")
                resetTaps()
            }
        }
        // Uses the wall clock, not the event's own time, so window checks compare against this
        // moment.
        val currentTime = System.currentTimeMillis()
        tapEvents.addLast(TapEvent(event.rawX, event.rawY, currentTime))
        Log.i(TAG, "tapEvents size: ${tapEvents.size}")
        // Trimming after the append means the new tap is counted and stale ones are gone before
        // the threshold check.
        trimExpiredTaps(currentTime)
        // Example: with clickThreshold 5, the fifth tap inside the window triggers handling.
        if (tapEvents.size >= config.clickThreshold) {
            // 屏蔽后续事件
            busy=true
            tapCount++
            lifecycleScope.launch(Dispatchers.Default) {
                try {
                    // A snapshot copy, so the statistics work on a fixed list.
                    val currentTapEvents = tapEvents.toList()
                    calculatePosAndCropScreen(activity, currentTapEvents)
                } finally {
                    // NonCancellable lets the reset run even if the scope is cancelled. Otherwise
                    // busy would stay true and block every later tap.
                    withContext(NonCancellable + Dispatchers.IO) {
                        Log.i(TAG, "reset")
                        resetTaps()
                        // 重置参数
                        busy = false
                    }
                }
            }
        }
    }

    /**
     * Times the capture, logging the cost only when a bitmap comes back, and passes a null result
     * through.
     */
    private fun cropScreen(activity: Activity, x: Int, y: Int, width: Int, height: Int): Bitmap? {
        val startTime = System.currentTimeMillis()

        val originalBitmap: Bitmap? = ScreenCapture.cropScreenAroundCoordinates(activity, x, y, width, height)

        if (originalBitmap != null) {
            val captureTime = System.currentTimeMillis() - startTime
            Log.i(TAG, "cropScreen cost: ${captureTime}")
            return originalBitmap
        } else {
            return null
        }
    }

    /**
     * Clears only the recorded taps; tapCount and busy are left unchanged.
     */
    fun resetTaps() {
        tapEvents.clear()
    }
}
