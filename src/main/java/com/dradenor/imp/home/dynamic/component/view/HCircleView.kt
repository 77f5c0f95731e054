package com.dradenor.imp.home.dynamic.component.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Round avatar of the dynamic widgets: the image is clipped to the largest centred circle and
 * an optional border ring is drawn over its edge.
 */
class HCircleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
    }
    private var borderWidth = 0

    fun setBorderColor(color: Int) {
        borderPaint.color = color
        invalidate()
    }

    /** Border width in pixels; 0 draws no border. */
    fun setBorderWidth(width: Int) {
        borderWidth = if (width < 0) 0 else width
        borderPaint.strokeWidth = borderWidth.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val radius = minOf(width, height) / 2f
        if (radius <= 0f) {
            super.onDraw(canvas)
            return
        }
        clipPath.reset()
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW)
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
        if (borderWidth > 0) {
            // The ring lies inside the view so it is not cut off at the edge.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint)
        }
    }
}
