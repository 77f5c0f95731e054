/*
 * A FrameLayout that holds one content view with a SwipeBackView added above it. It turns
 * horizontal drags that begin near the left or right edge into a back callback.
 * onInterceptTouchEvent records the down point and the edge it lies within, and takes over the
 * gesture once the movement passes touch slop and is more horizontal than vertical. onTouchEvent
 * then passes the drag to the overlay, and on release it calls the SwipeCallback if the overlay's
 * canBack allows it. replaceContentView must run first, because it installs both the views and the
 * callback.
 */
package com.syronix.iot.pad.fundamental.swipeback

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.media.SwipeCallback
import kotlin.math.abs
import kotlin.math.roundToInt

class SwipeBackLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val MAX_EDGE_DISTANCE = 100
        private const val EDGE_RADIUS = 30
    }

    private val swipeBackView = SwipeBackView(context)

    var supportSwipeBack = true

    private var downX: Float = 0.0f
    private var downY: Float = 0.0f

    /**
     * 30dp in pixels, for example 90 px at density 3.0; if conversion throws, it falls back to 100
     * px.
     */
    private val maxEdgeDistance = try {
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            EDGE_RADIUS.toFloat(),
            context.resources.displayMetrics
        ).roundToInt()
    } catch (e :Exception) {
         MAX_EDGE_DISTANCE
    }

    private var downFromLeftEdge = false
    private var downFromRightEdge = false

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var swipeCallBack: SwipeCallback? = null

    fun replaceContentView(
        contentView: View,
        params: ViewGroup.LayoutParams? = null,
        swipeCallBack: SwipeCallback?
    ) {
        // Clearing first leaves exactly the content plus the overlay, and the overlay is added
        // last so it sits above the content.
        if (childCount > 0) {
            removeAllViews()
        }
        if (params != null) {
            addView(contentView, params)
        } else {
            addView(contentView)
        }
        addView(swipeBackView)
        this.swipeCallBack = swipeCallBack
    }

    private fun reset() {
        swipeBackView.updateSlideLength(0f, 0f)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // When disabled, the overlay is cleared and events are never intercepted, so children
        // receive every gesture.
        if (!supportSwipeBack) {
            reset()
            return false
        }
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                reset()
                downX = ev.x
                downY = ev.y
                // With a 90 px edge, a down at x=50 counts as the left edge, and the right edge
                // needs x greater than SCREEN_WIDTH minus 90.
                downFromLeftEdge = ev.x < maxEdgeDistance
                downFromRightEdge = ev.x > SwipeBackView.SCREEN_WIDTH - maxEdgeDistance
            }
            MotionEvent.ACTION_MOVE -> {
                val xDistance = abs(ev.x - downX)
                val yDistance = abs(ev.y - downY)
                if (downFromLeftEdge || downFromRightEdge) {
                    // 只拦截从边缘开始的横向滑动
                    if (xDistance > touchSlop && xDistance > yDistance) {
                        return true
                    }
                }
            }
            else -> {
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
            }
            MotionEvent.ACTION_MOVE -> {
                if (downFromLeftEdge || downFromRightEdge) {
                    // Signed, so a leftward drag gives a negative length; isLeft tells the overlay
                    // which edge started the drag.
                    val xDistance = event.x - downX
                    swipeBackView.updateSlideLength(xDistance, event.y, isLeft = downFromLeftEdge)
                }
            }
            MotionEvent.ACTION_UP -> {
                // The callback is checked before reset, so canBack sees the final slide length.
                if (swipeBackView.canBack()) {
                    swipeCallBack?.onSwipeBack()
                }
                reset()
            }
            MotionEvent.ACTION_CANCEL -> {
                reset()
            }
        }
        // Claims the gesture only when it started at an edge, so later events for that gesture
        // keep arriving here.
        return downFromLeftEdge || downFromRightEdge
    }
}
