package com.dradenor.yike.mvp.plugin.aijianglian.resource

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * A rounded border stroked with a left-to-right gradient through four colors (start, two center
 * colors, end), used around the AI explanation bubbles. Stroke width and corner radius are in dp.
 */
class GradientBorderDrawable(
    private val startColor: Int,
    private val centerColor1: Int,
    private val centerColor2: Int,
    private val endColor: Int,
    strokeWidth: Float,
    cornerRadiusDp: Float,
) : Drawable() {
    private val density = Resources.getSystem().displayMetrics.density
    private val strokePx = strokeWidth * density
    private val radiusPx = cornerRadiusDp * density
    private val rect = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        this.strokeWidth = strokePx
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // The stroke is centered on the path, so inset by half of it to keep it inside the bounds.
        val half = strokePx / 2f
        rect.set(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half)
        paint.shader = LinearGradient(
            rect.left, 0f, rect.right, 0f,
            intArrayOf(startColor, centerColor1, centerColor2, endColor),
            floatArrayOf(0f, 0.33f, 0.66f, 1f),
            Shader.TileMode.CLAMP
        )
    }

    override fun draw(canvas: Canvas) {
        if (rect.isEmpty) return
        val r = minOf(radiusPx, rect.height() / 2f)
        canvas.drawRoundRect(rect, r, r, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
