/*
 * Draws a rounded border whose glow and stroke share one horizontal multicolour gradient that
 * slides sideways in an endless loop. While the view is attached, a ValueAnimator writes a 0–1
 * fraction into shift and invalidates. dispatchDraw turns shift into a gradient translation, then
 * draws the glow, the children and the stroke in that order. onSizeChanged rebuilds the gradient,
 * rectangle and radius from the current fields. Sizes start from dimension resources and are then
 * overridden by any matching XML or style attributes.
 */
package com.syronix.iot.aiteacher.composition.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.dradenor.infra.commoncore.InitApplication
import kotlin.math.min

class GlowBorderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 使用 var，因为稍后会修改它们
    var borderWidth = 0
    var cornerRadius = 0
    var glowSpreadOuter = 0
    var inset = 0
    /**
     * Gradient stops, spread evenly across the width. They are read only when onSizeChanged builds
     * a new gradient, so a change takes effect at the next size change.
     */
    var colors: IntArray

    private val borderRect: RectF

    private val glowOuterPaint: Paint
    private val borderPaint: Paint

    /**
     * Null until the first onSizeChanged; updateGradientShift does nothing while it is null.
     */
    private var gradient: LinearGradient? = null
    /**
     * Reused on every frame, so drawing creates no new Matrix.
     */
    private val gradientMatrix = Matrix()
    private val animator: ValueAnimator

    private var borderRadius = 0f

    /**
     * Position within one loop, from 0 to 1. The animator writes it and updateGradientShift reads
     * it.
     */
    private var shift = 0f

    /**
     * Resource values are read first and serve as defaults for the styled attributes below. The !!
     * throws if getApplication() returns null.
     */
    init {

        // 首先赋值属性变量
        borderWidth = InitApplication.getApplication()!!.resources.getDimensionPixelSize(R.dimen.border_width)
        cornerRadius = InitApplication.getApplication()!!.resources.getDimensionPixelSize(R.dimen.corner_radius)
        glowSpreadOuter = InitApplication.getApplication()!!.resources.getDimensionPixelSize(R.dimen.glow_spread_outer)
        inset = InitApplication.getApplication()!!.resources.getDimensionPixelSize(R.dimen.inset)
        colors = intArrayOf(
            Color.parseColor("#FF9AC5"),  // 粉
            Color.parseColor("#F6A1FF"),  // 粉紫
            Color.parseColor("#CF9AFF"),  // 紫
            Color.parseColor("#A4A5FF"),  // 蓝紫
            Color.parseColor("#80C8FF"),  // 亮蓝
            Color.parseColor("#FFA3F9")   // 回到粉紫
        )

        // 然后初始化 borderRect
        borderRect = RectF()

        // 初始化 paint 之前，先确保属性变量已经有值
        glowOuterPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth * 1f
            maskFilter = BlurMaskFilter(glowSpreadOuter * 1f, BlurMaskFilter.Blur.OUTER)
        }

        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth * 1f
        }

        // Runs from 0 to 1 over 2000 ms at constant speed and restarts forever. Each update stores
        // the fraction and requests a redraw, and that redraw moves the gradient.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                shift = it.animatedFraction
                invalidate()
            }
        }

        // The indices given to getDimensionPixelSize follow this array's order, not the field
        // order: 2 is inset and 3 is glowSpreadOuter.
        context.obtainStyledAttributes(
            attrs,
            intArrayOf(
                R.attr.borderWidth,
                R.attr.cornerRadius,
                R.attr.inset,
                R.attr.glowSpreadOuter
            ),
            defStyleAttr,
            0
        ).apply {
            borderWidth = getDimensionPixelSize(0, borderWidth)
            cornerRadius = getDimensionPixelSize(1, cornerRadius)
            glowSpreadOuter = getDimensionPixelSize(3, glowSpreadOuter)
            inset = getDimensionPixelSize(2, inset)
            // After recycle the TypedArray must not be read again.
            recycle()
        }

        // The paints were built with the resource values, so they are updated here in case
        // attributes replaced them.
        glowOuterPaint.strokeWidth = borderWidth * 1f
        glowOuterPaint.maskFilter = BlurMaskFilter(glowSpreadOuter * 1f, BlurMaskFilter.Blur.OUTER)
        borderPaint.strokeWidth = borderWidth * 1f

        clipToPadding = false
        clipChildren = false
        setWillNotDraw(false)
    }

    /**
     * Shifts the gradient right by shift times the view width. Because the gradient spans exactly
     * 0 to w and repeats, a shift of 1 gives the same pattern as 0, so the loop wraps. For
     * example, width 600 with shift 0.25 gives dx = 150.
     */
    private fun updateGradientShift() {
        gradient?.let {
            val dx = width * shift
            gradientMatrix.setTranslate(dx, 0f)
            it.setLocalMatrix(gradientMatrix)
        }
    }

    /**
     * Runs on each frame the animator invalidates, so the offset is applied before either stroke
     * is drawn.
     */
    public override fun dispatchDraw(canvas: Canvas) {
        // 更新渐变偏移量
        updateGradientShift()

        // super 之前是外面的光效
        canvas.save()
        // The glow goes under the children, and the stroke drawn after super sits on top of them.
        canvas.drawRoundRect(borderRect, borderRadius, borderRadius, glowOuterPaint)


        canvas.restore()

        // super 绘制子节点
        super.dispatchDraw(canvas)

        // super 之后绘制里面的边框
        canvas.drawRoundRect(borderRect, borderRadius, borderRadius, borderPaint)
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The animation runs only while the view is attached to a window.
        animator.start()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops the update callbacks, so a detached view no longer calls invalidate.
        animator.cancel()
    }

    /**
     * A new gradient is built on every size change because its span depends on w.
     */
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Null positions spread the six colors evenly from 0 to w. REPEAT tiles the pattern
        // beyond that span.
        gradient = LinearGradient(
            0f, 0f, w.toFloat(), 0f,
            colors,
            null,
            Shader.TileMode.REPEAT
        )

        // Both paints share one shader, so a single local-matrix update moves the glow and the
        // stroke together.
        borderPaint.shader = gradient
        glowOuterPaint.shader = gradient

        // inset 控制中心矩形的缩进
        borderRect.set(
            inset.toFloat(), inset.toFloat(),
            w - inset.toFloat(), h - inset.toFloat()
        )

        // Same rule as a plain border: w=300 and h=600 give 300 * 0.05 = 15 px when cornerRadius
        // is 0 or less.
        borderRadius= if (cornerRadius > 0) cornerRadius.toFloat() else min(w, h) * 0.05f
    }
}
