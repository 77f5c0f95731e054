/*
 * Draws a downward-pointing solid triangle that fills the drawable's bounds, with its base along
 * the top edge and its tip at the bottom center. Alpha and the color filter go to the single Paint
 * used for drawing.
 */
package com.dradenor.imp.widget.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class InvertedTriangleDrawable : Drawable() {

    private val paint = Paint()

    init {
        paint.color = Color.parseColor("#606060")
        paint.style = Paint.Style.FILL
    }
    override fun draw(canvas: Canvas) {
        val width = bounds.width()
        val height = bounds.height()

        val path = Path()
        // Points are built from (0,0) and then shifted by the bounds' left and top, so an offset
        // drawable still draws inside its own bounds.
        path.moveTo(width / 2f, height.toFloat())
        path.lineTo(0f, 0f)
        path.lineTo(width.toFloat(), 0f)
        path.close()
        path.offset(bounds.left.toFloat(), bounds.top.toFloat())

        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        // Reported as translucent because the area outside the triangle is left undrawn.
        return PixelFormat.TRANSLUCENT
    }

}
