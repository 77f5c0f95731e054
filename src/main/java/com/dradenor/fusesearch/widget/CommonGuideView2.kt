/*
 * Shows one guide bitmap centered in the view and consumes every touch. A finger lift removes the
 * view, and detaching recycles the bitmap and calls the remove listener.
 */
package com.dradenor.fusesearch.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.view.MotionEvent
import android.view.View
import com.baidu.homework.common.utils.ViewUtils

/**
 * 引导图居中绘制，手指抬起时移除自身
 */
class CommonGuideView2 : View {
    private var mBitmap: Bitmap? = null
    private lateinit var paint: Paint
    private var mListener: OnGuideRemoveListener? = null
    /**
     * Clears no flags and adds anti-aliasing and bitmap filtering to every draw on the canvas, so
     * the bitmap is smoothed even though onDraw sets paint.isFilterBitmap to false.
     */
    private val drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    constructor(context: Context, bitmap: Bitmap, listener: OnGuideRemoveListener?) : super(context) {
        init(bitmap, listener)
    }

    private fun init(bitmap: Bitmap?, listener: OnGuideRemoveListener?) {
        mBitmap = bitmap
        mListener = listener
        init()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mBitmap != null && null != mBitmap) {
            mBitmap!!.recycle()
        }
        if (mListener != null) {
            mListener!!.onRemove()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.isAntiAlias = true
        paint.isFilterBitmap = false
        canvas.drawFilter = drawFilter
        if (null != mBitmap) {
            // For example, a 600-wide bitmap in a 1080-wide view starts at x = 240; a bitmap
            // larger than the view gets a negative origin and is clipped evenly.
            canvas.drawBitmap(mBitmap!!, (width - mBitmap!!.width) / 2f, (height - mBitmap!!.height) / 2f, paint)
        }
    }

    interface OnGuideRemoveListener {
        fun onRemove()
    }

    /**
     * Returns true for every event, so views below never receive touches while the guide is shown.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            ViewUtils.removeView(this)
        }
        return true
    }

    private fun init() {
        setWillNotDraw(false)
        paint = Paint()
        setAlphaForView(this, 0.99f)
    }

    private fun setAlphaForView(v: View, alpha: Float) {
        v.alpha = alpha
    }

}
