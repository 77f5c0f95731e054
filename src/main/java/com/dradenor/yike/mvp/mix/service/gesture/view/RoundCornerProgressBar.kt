/*
 * Draws a horizontal pill-shaped bar: a rounded background across the whole view and a
 * left-aligned rounded fill whose width is the progress times the view width. The fill uses a
 * horizontal gradient from the start color to the end color. Colors may be overridden by XML
 * attributes. The gradient always spans the full view width and is rebuilt on every size change,
 * so a partial fill shows only the starting part of the gradient.
 */
package com.dradenor.yike.mvp.mix.service.gesture.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import kotlin.math.min

class RoundCornerProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    @ColorInt
    private var startColor = Color.parseColor("#FF5722")
    @ColorInt
    private var endColor = Color.parseColor("#FFC107")
    @ColorInt
    private var backgroundColor = Color.parseColor("#80FFFFFF")

    // 进度画笔
    private val progressPaint: Paint = Paint().apply {
        isAntiAlias = true
    }
    private val backgroundPaint: Paint = Paint().apply {
        color = backgroundColor
        isAntiAlias = true
    }

    private val rectF = RectF()
    private var progress: Float = 0f

    init {
        attrs?.let {
            // Typed-array indices follow this array's order: 0 is the background color, 1 the end
            // color and 2 the start color.
            val typedArray = context.obtainStyledAttributes(it, intArrayOf(
                    R.attr.backgroundColor,
                    R.attr.endColor,
                    R.attr.startColor
            ), defStyleAttr, 0)
            startColor = typedArray.getColor(2, startColor)
            endColor = typedArray.getColor(1, endColor)
            backgroundColor = typedArray.getColor(0, backgroundColor)

            backgroundPaint.color = backgroundColor

            typedArray.recycle()
        }
        // Width is still 0 here, so this gradient stays degenerate until onSizeChanged rebuilds it
        // with the real width.
        updateProgressPaint()
    }

    private fun updateProgressPaint() {
        progressPaint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, startColor, endColor, Shader.TileMode.CLAMP)
    }

    fun setProgress(progress: Float) {
        // Out-of-range values are clamped, so 1.3 draws as a full bar and -0.2 as an empty one.
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    public override fun onDraw(canvas: Canvas) {
        val radius = height / 2f

        // 画背景
        rectF.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rectF, radius, radius, backgroundPaint)

        // 画进度
        val widthFloat = width * progress
        val progressRadius = widthFloat / 2
        val rectRadius = min(radius, progressRadius)
        // The fill is drawn only once its width reaches the view height. Example with height 10
        // and width 200: progress 0.03 gives a 6 px fill (radius 3 < 5), so nothing is drawn.
        // Progress 0.05 gives 10 px, drawn as a circle. Past that point the corner radius always
        // equals half the height.
        if (progressRadius >= radius) {
            rectF.set(0f, 0f, widthFloat, height.toFloat())
            canvas.drawRoundRect(rectF, rectRadius, rectRadius, progressPaint)
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilds the gradient so it stretches across the new width.
        updateProgressPaint()
    }
}
