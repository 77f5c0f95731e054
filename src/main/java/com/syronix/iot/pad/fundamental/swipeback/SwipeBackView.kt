/*
 * Draws an edge-swipe back indicator on the left or right screen edge: a filled curved background
 * with a white arrow on top, both growing with the horizontal drag. A caller passes each drag
 * distance and touch y to updateSlideLength. It clamps the view's top margin between the header
 * and bottom bar heights, turns the distance into a draw length capped at VIEW_WIDTH, and
 * invalidates. onDraw gets control points for that length from SwipeBackArrow and mirrors them by
 * SCREEN_WIDTH on the right side. canBack reports whether the length has passed half the width.
 */
package com.syronix.iot.pad.fundamental.swipeback

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.baidu.media.SwipeBackArrow
import com.baidu.media.ResourceUtils
import com.baidu.media.SystemBarUtils
import kotlin.math.abs

class SwipeBackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var isLeft = true //默认true左侧
    private var currentXChange = 0f
    private var currentMarginTop = 0f
    private var headerHeight = 0f
    private var bottomHeight = 0f

    /**
     * One instance is reused for both shapes: background points are read after reset and arrow
     * points after update, so each read must follow its own call.
     */
    private val pointTemp = SwipeBackArrow()
    private val bgPathDelegate = lazy { Path() }
    private val bgPaintDelegate = lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL_AND_STROKE
            color = BACKGROUND_COLOR
            strokeWidth = 1f
        }
    }
    private val arrowPathDelegate = lazy { Path() }
    private val arrowPaintDelegate = lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            color = Color.WHITE
            strokeWidth = 8f
            strokeJoin = Paint.Join.ROUND
        }
    }

    private val bgPath by bgPathDelegate
    private val bgPaint by bgPaintDelegate
    private val arrowPath by arrowPathDelegate
    private val arrowPaint by arrowPaintDelegate

    /**
     * A null isLeft keeps the side from the previous call.
     */
    fun updateSlideLength(xMoveDistance: Float, y: Float, isLeft: Boolean? = null) {
        isLeft?.let {
            this.isLeft = isLeft
        }

        // This centres the view on the touch, then clamps it. For example, with a headerHeight of
        // 100, y of 150 and VIEW_HEIGHT of 160, the margin is 70, which is raised to 100.
        var marginTop = y - VIEW_HEIGHT / 2.0f
        marginTop = when {
            marginTop < this.headerHeight -> this.headerHeight
            marginTop > SCREEN_HEIGHT - bottomHeight - VIEW_HEIGHT -> SCREEN_HEIGHT - bottomHeight - VIEW_HEIGHT
            else -> marginTop
        }
        // The margin only moves when the layout params are FrameLayout.LayoutParams. Reassigning
        // them makes the new topMargin take effect, so this is skipped when the margin has not
        // changed.
        if (currentMarginTop != marginTop) {
            currentMarginTop = marginTop
            (layoutParams as? FrameLayout.LayoutParams)?.run {
                topMargin = currentMarginTop.toInt()
                layoutParams = this
            }
        }
        // Dividing by SCALE (4) means a 200px drag gives a length of 50, which is then capped at
        // VIEW_WIDTH.
        var drawLength = abs(xMoveDistance) / SCALE
        // 将绘制长度限制在 0 到 VIEW_WIDTH 之间
        if (drawLength > VIEW_WIDTH) {
            drawLength = VIEW_WIDTH
        } else if (drawLength < 0f) {
            drawLength = 0f
        }
        // Skips the redraw when the clamped length has not changed.
        if (currentXChange == drawLength) return
        currentXChange = drawLength
        invalidate()
    }

    /**
     * The length is the drag divided by 4, so this becomes true once the drag exceeds twice
     * VIEW_WIDTH.
     */
    fun canBack() = currentXChange > BACK_THRESHOLD

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        pointTemp.reset(currentXChange)

        // bg draw
        bgPath.reset()
        if (isLeft) {
            bgPath.moveTo(pointTemp.ax, pointTemp.ay)
            bgPath.cubicTo(pointTemp.bx, pointTemp.by, pointTemp.cx, pointTemp.cy, pointTemp.dx, pointTemp.dy)
            bgPath.cubicTo(pointTemp.ex, pointTemp.ey, pointTemp.fx, pointTemp.fy, pointTemp.gx, pointTemp.gy)
        } else {
            // The right side flips each x coordinate across the screen width and keeps y
            // unchanged.
            bgPath.moveTo(SCREEN_WIDTH - pointTemp.ax, pointTemp.ay)
            bgPath.cubicTo(SCREEN_WIDTH - pointTemp.bx, pointTemp.by, SCREEN_WIDTH - pointTemp.cx, pointTemp.cy, SCREEN_WIDTH - pointTemp.dx, pointTemp.dy)
            bgPath.cubicTo(SCREEN_WIDTH - pointTemp.ex, pointTemp.ey, SCREEN_WIDTH - pointTemp.fx, pointTemp.fy, SCREEN_WIDTH - pointTemp.gx, pointTemp.gy)
        }
        canvas.drawPath(bgPath, bgPaint)


        // arrow draw
        pointTemp.update(currentXChange)
        arrowPath.reset()
        if (isLeft) {
            arrowPath.moveTo(pointTemp.ax, pointTemp.ay)
            arrowPath.lineTo(pointTemp.bx, pointTemp.by)
            arrowPath.lineTo(pointTemp.cx, pointTemp.cy)
        } else {
            arrowPath.moveTo(SCREEN_WIDTH - pointTemp.ax, pointTemp.ay)
            arrowPath.lineTo(SCREEN_WIDTH - pointTemp.bx, pointTemp.by)
            arrowPath.lineTo(SCREEN_WIDTH - pointTemp.cx, pointTemp.cy)
        }
        canvas.drawPath(arrowPath, arrowPaint)

        // Opacity follows the length ratio minus 0.2, with a floor of 0.2. A full-width length
        // gives 0.8, and any ratio below 0.4 stays at 0.2.
        alpha = kotlin.math.max(currentXChange / VIEW_WIDTH - ARROW_RATE, ARROW_RATE)
    }

    companion object {
        @JvmField
        val VIEW_HEIGHT: Float = ResourceUtils.dp2px(160f) * 1.0f

        @JvmField
        val VIEW_WIDTH: Float = ResourceUtils.dp2px(30f) * 1.0f

        /**
         * These getters re-read the screen size on every access, while the VIEW_ sizes are
         * computed once.
         */
        val SCREEN_HEIGHT: Float get() = ResourceUtils.getScreenHeight() * 1.0f

        val SCREEN_WIDTH: Float get() = ResourceUtils.getScreenWidth() * 1.0f

        @JvmField
        val ARROW_RATE: Float = 1f / 5f

        @JvmField
        val BACK_THRESHOLD: Float = VIEW_WIDTH * 0.5f

        private const val BACKGROUND_COLOR: Int = Color.BLACK

        private const val SCALE: Float = 4f
    }

    init {
        // If a bar height lookup throws, it falls back to 0, so the margin clamp uses the bare
        // screen edge.
        headerHeight = try {
            SystemBarUtils.getStatusBarHeight(context) + ResourceUtils.getTitleBarHeight(context)
        } catch (e: Exception) {
            0f
        }
        bottomHeight = try {
            SystemBarUtils.getNavigationBarHeight(context)
        } catch (e: Exception) {
            0f
        }
        alpha = ARROW_RATE
    }
}
