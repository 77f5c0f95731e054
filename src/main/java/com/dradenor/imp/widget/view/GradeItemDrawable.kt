/*
 * Draws a rounded rectangle filled with a fixed color and outlined by a thin, faint dark stroke,
 * sized to the drawable's bounds.
 */
package com.dradenor.imp.widget.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class GradeItemDrawable(private val color: Int, private val cornerRadius: Float) :
    Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // An eight-digit #AARRGGBB string, so the leading pair is a low alpha that keeps the
        // outline faint.
        this.color = Color.parseColor("#140b0b0b")
        this.strokeWidth = 0.5f
        style = Paint.Style.STROKE
        isAntiAlias = true
        isDither = true
    } // 描边的画笔颜色和宽度

    override fun draw(canvas: Canvas) {
        val rect = RectF(bounds)
        paint.color = color
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        // The stroke is drawn after the fill so it sits on top; because it is centred on the
        // bounds edge, half of its 0.5 px width falls outside the bounds.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, strokePaint)
    }

    /**
     * Alpha and color filter apply only to the fill paint; the outline keeps its own alpha and
     * color.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Always reported as translucent, whatever the fill color's alpha.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
