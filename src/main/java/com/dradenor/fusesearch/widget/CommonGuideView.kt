/*
 * Shows a step-by-step guide overlay. For the current step it darkens the whole view with a mask,
 * cuts a rounded hole over that step's rectangle, can outline the hole with a dashed stroke, and
 * draws that step's bitmap at one of seven positions around it. All per-step data sits in parallel
 * arrays indexed by mStep, and the first constructor builds those arrays by repeating a single
 * location and offset pair. Each finger lift advances mStep and redraws; after the last step the
 * view removes itself, and detaching recycles the bitmaps and notifies the listener.
 */
package com.dradenor.fusesearch.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PathEffect
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.utils.ViewUtils

class CommonGuideView : View {
    /**
     * Target rectangles in view coordinates, one per step. Their count is the number of steps, and
     * onDraw indexes mBitmaps, mLocations, mXOffsets and mYOffsets with the same step, so each
     * must be at least as long.
     */
    private var mRectFs: Array<RectF>? = null
    private var mBitmaps: Array<Bitmap>? = null
    private var mLocations: IntArray? = null
    private var mXOffsets: IntArray? = null
    private var mYOffsets: IntArray? = null
    /**
     * Corner radius of the cutout; any negative value makes onDraw use half the rectangle height
     * instead.
     */
    private var mRadius = 0f
    private lateinit var paint: Paint
    private val porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    /**
     * Zero-based index of the step on screen; only onTouchEvent advances it.
     */
    private var mStep = 0
    private var mListener: OnGuideRemoveListener? = null
    /**
     * When true, onDraw skips both the mask and the cutout, leaving only the optional outline and
     * the step bitmap.
     */
    private var mNoBackgroundColor = false

    private lateinit var linePaint: Paint
    var isShowLine = false

    companion object {
        /**
         * Values for the location arrays that choose where onDraw places a step bitmap relative to
         * its rectangle; any other value draws no bitmap.
         */
        const val RIGHT_BOTTOM = 0
        const val LEFT_BOTTOM = 1
        const val RIGHT_TOP = 2
        const val LEFT_TOP = 3
        const val CENTER_TOP = 4
        const val CENTER_BOTTOM = 5
        const val ALIGN_LEFT_TOP = 6
    }

    /**
     * Applies one location and one offset pair to every step by filling arrays as long as
     * rectArray with those values.
     */
    constructor(context: Context, rectArray: Array<RectF>, bitmapArray: Array<Bitmap>, location: Int,
                xOffset: Int, yOffset: Int, radius: Float, listener: OnGuideRemoveListener,
                noBackgroundColor: Boolean = false) : super(context) {
        val locationArray = IntArray(rectArray.size)
        for (i in rectArray.indices) {
            locationArray[i] = location
        }
        val xOffsets = IntArray(rectArray.size)
        for (i in rectArray.indices) {
            xOffsets[i] = xOffset
        }
        val yOffsets = IntArray(rectArray.size)
        for (i in rectArray.indices) {
            yOffsets[i] = yOffset
        }
        init(rectArray, bitmapArray, locationArray, xOffsets, yOffsets, radius, listener, noBackgroundColor)
    }

    constructor(context: Context, rectArray: Array<RectF>, bitmapArray: Array<Bitmap>, locationArray: IntArray,
                xOffsets: IntArray, yOffsets: IntArray, radius: Float, listener:
                OnGuideRemoveListener, noBackgroundColor: Boolean = false) : super(context) {
        init(rectArray, bitmapArray, locationArray, xOffsets, yOffsets, radius, listener, noBackgroundColor)
    }

    private fun init(rectArray: Array<RectF>, bitmapArray: Array<Bitmap>, locationArray: IntArray, xOffsets:
    IntArray, yOffsets: IntArray, radius: Float, listener: OnGuideRemoveListener, noBackgroundColor: Boolean) {
        mRectFs = rectArray
        mBitmaps = bitmapArray
        mLocations = locationArray
        mXOffsets = xOffsets
        mYOffsets = yOffsets
        mRadius = radius
        mListener = listener
        mNoBackgroundColor = noBackgroundColor
        init()
    }

    /**
     * Fill color of the full-view mask; it is read on every onDraw, so changing it takes effect on
     * the next redraw.
     */
    var mMaskColor = -0x4e000000
    fun enableHandleTouchEvent(enable: Boolean) {
        enableHandleTouchEvent = enable
    }

    /**
     * Recycling happens on every detach, so a reattached view would show no step bitmaps, because
     * onDraw skips recycled ones. The listener fires for any removal, including the one made by
     * onTouchEvent after the last step.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mBitmaps != null) {
            for (i in mBitmaps!!.indices) {
                if (mBitmaps!![i] != null) {
                    mBitmaps!![i].recycle()
                }
            }
        }
        if (mListener != null) {
            mListener!!.onRemove()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mRectFs == null || mBitmaps == null) {
            return
        }
        // Past the last step nothing is drawn.
        if (mStep >= mRectFs!!.size) {
            return
        }
        val rectF = mRectFs!![mStep]
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.color = mMaskColor
        if (!mNoBackgroundColor) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }
        // 用 DST_OUT 在遮罩上挖出高亮区域
        paint.color = -0x1000000
        paint.xfermode = porterDuffXfermode
        // A negative radius gives a pill shape: a rectangle 40 tall gets corners of 20 on both
        // axes.
        val roundX = if (mRadius >= 0) mRadius else (rectF.bottom - rectF.top) / 2
        if (!mNoBackgroundColor) {
            canvas.drawRoundRect(rectF, roundX.toFloat(), roundX.toFloat(), paint)
        }
        // Cleared before the outline and bitmap so they paint normally instead of erasing the
        // mask.
        paint.xfermode = null
        if (isShowLine) {
            canvas.drawRoundRect(rectF, roundX.toFloat(), roundX.toFloat(), linePaint)
        }
        val drawable = mBitmaps!![mStep]
        val location = mLocations!![mStep]
        val xOffset = mXOffsets!![mStep]
        val yOffset = mYOffsets!![mStep]
        if (null == drawable || drawable.isRecycled) {
            return
        }
        // Each branch anchors the bitmap to an edge of the rectangle. xOffset always shifts it
        // left, and yOffset moves it away from the rectangle: down for bottom placements, up for
        // top ones. For example, with RIGHT_BOTTOM, right 300, bottom 200, bitmap width 100,
        // xOffset 10 and yOffset 5, the bitmap is drawn at (190, 205).
        when (location) {
            RIGHT_BOTTOM -> {
                val bitmapWidth = rectF.right - drawable.width
                val bitmapHeight = rectF.bottom
                canvas.drawBitmap(drawable, (bitmapWidth - xOffset).toFloat(), (bitmapHeight + yOffset).toFloat(), paint)
            }
            LEFT_BOTTOM -> {
                val bitmapWidth = rectF.left - drawable.width
                val bitmapHeight = rectF.bottom
                canvas.drawBitmap(drawable, (bitmapWidth - xOffset).toFloat(), (bitmapHeight + yOffset).toFloat(), paint)
            }
            RIGHT_TOP -> {
                val bitmapWidth = rectF.right - drawable.width
                val bitmapHeight = rectF.top - drawable.height
                canvas.drawBitmap(drawable, (bitmapWidth - xOffset).toFloat(), (bitmapHeight - yOffset).toFloat(), paint)
            }
            LEFT_TOP -> {
                val bitmapWidth = rectF.left - drawable.width
                val bitmapHeight = rectF.top - drawable.height
                canvas.drawBitmap(drawable, (bitmapWidth - xOffset).toFloat(), (bitmapHeight - yOffset).toFloat(), paint)
            }
            CENTER_TOP -> {
                val bitmapWidth = getCenterX(rectF, drawable)
                val bitmapHeight = rectF.top - drawable.height
                canvas.drawBitmap(drawable, (bitmapWidth - xOffset).toFloat(), (bitmapHeight - yOffset).toFloat(), paint)
            }
            CENTER_BOTTOM -> {
                val bitmapWidth = getCenterX(rectF, drawable)
                val bitmapHeight = rectF.bottom
                canvas.drawBitmap(drawable, (bitmapWidth - xOffset).toFloat(), (bitmapHeight + yOffset).toFloat(), paint)
            }
            ALIGN_LEFT_TOP -> {
                val bitmapWidth = rectF.left
                val bitmapHeight = rectF.top - drawable.height
                canvas.drawBitmap(drawable, (bitmapWidth - xOffset).toFloat(), (bitmapHeight - yOffset).toFloat(), paint)
            }
            else -> {}
        }
    }

    /**
     * Both branches equal left + (rectWidth − bitmapWidth) / 2, so a wider bitmap overhangs both
     * sides evenly. For example, with left 100, right 200 and bitmap width 160: 100 − (160 − 200 +
     * 100) / 2 = 70.
     */
    private fun getCenterX(r: RectF, bitmap: Bitmap): Float {
        return if (bitmap.width >= r.right - r.left) {
            r.left - (bitmap.width - r.right + r.left) / 2
        } else r.left + (r.right - r.left - bitmap.width) / 2
    }

    private var enableHandleTouchEvent = true
    /**
     * While enabled, every event is consumed, so views underneath get no touches. Each ACTION_UP
     * either advances to the next step or, on the last step, removes the view. When disabled,
     * events go to the default View handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (enableHandleTouchEvent) {
            if (event.action == MotionEvent.ACTION_UP) {
                if (mRectFs != null && mStep < mRectFs!!.size - 1) {
                    ++mStep
                    setAlphaForView(this, 0.99f)
                    invalidate()
                } else {
                    ViewUtils.removeView(this)
                }
            }
            return true
        }
        return super.onTouchEvent(event)
    }

    interface OnGuideRemoveListener {
        fun onRemove()
    }

    private fun init() {
        setWillNotDraw(false)
        paint = Paint()
        linePaint = Paint()
        linePaint.color = Color.WHITE
        linePaint.isDither = true
        linePaint.isAntiAlias = true
        linePaint.strokeWidth = 3f
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeJoin = Paint.Join.ROUND
        // Dashes of 5dp separated by 3dp gaps, converted to pixels through the application
        // context.
        val effects: PathEffect = DashPathEffect(floatArrayOf(
                ScreenUtil.dp2px(BaseAppManager.getApplication(), 5f).toFloat(), ScreenUtil.dp2px(BaseAppManager.getApplication(), 3f).toFloat()), 0f)
        linePaint.pathEffect = effects
        // Alpha just below 1 makes the framework draw this view through an offscreen layer, so the
        // DST_OUT cutout clears pixels of the view's own mask rather than of what lies beneath.
        setAlphaForView(this, 0.99f)
    }

    private fun setAlphaForView(v: View, alpha: Float) {
        v.alpha = alpha
    }

}
