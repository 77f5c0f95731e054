/*
 * Clips a RelativeLayout's background and children to a rounded rectangle. By default all four
 * corners use a fixed 12 dp radius; after setTopCorner with a non-zero value, only the top two
 * corners are rounded, using that radius. onLayout sizes the rectangle from the measured size and
 * rebuilds the path, and draw clips the canvas to that path before normal drawing.
 */
package com.dradenor.imp.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.dradenor.imp.ext.dp2px

/**
 * 功能：给上方设置圆角布局
 */
class RoundRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    private val roundPath = Path()

    private val roundLayoutRadius = dp2px(12f).toFloat() //整个卡片的圆角
    private val rectF = RectF()
    private var topRadius: Float = 0f//上方圆角大小
    /**
     * Turns on anti-aliasing and bitmap filtering for the canvas the layout draws into.
     */
    private var drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    init {
        // Clears the will-not-draw flag a ViewGroup otherwise sets, so this layout takes part in
        // drawing itself.
        setWillNotDraw(false)
    }

    private fun setRoundPath() {
        roundPath.reset()
        // A zero top radius means no non-zero corner was set, so the default radius applies to
        // every corner.
        if  (topRadius == 0f) {
            roundPath.addRoundRect(rectF, roundLayoutRadius, roundLayoutRadius, Path.Direction.CW)
        } else {
            // 给顶部 设置圆角
            val radii = floatArrayOf(
                topRadius, topRadius, // 左上角 (x,y方向上的半径)
                topRadius, topRadius, // 右上角
                0f, 0f, //右下角
                0f, 0f,  //左下角
            )
            roundPath.addRoundRect(rectF, radii, Path.Direction.CW)
        }

    }

    override fun draw(canvas: Canvas?) {
        canvas?.drawFilter = drawFilter
        // Clipping before super.draw cuts the background and all children to the path.
        canvas?.clipPath(roundPath)
        super.draw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        rectF.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        setRoundPath()
    }

    fun setTopCorner(cornerRadius: Int) {
        // The argument is in dp; requestLayout leads to onLayout, which rebuilds the path with the
        // new radius.
        topRadius = dp2px(cornerRadius.toFloat()).toFloat()
        requestLayout()
    }



}
