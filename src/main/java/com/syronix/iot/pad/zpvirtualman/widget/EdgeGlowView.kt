/*
 * Draws a rounded-rectangle border with a blurred outer glow whose colours sweep around the view
 * and rotate without stopping. Each size change rebuilds the border path, the inner hole path and
 * the sweep gradient. An infinite animator starts on attach and updates the rotation angle,
 * redrawing on every frame until detach cancels it. Each draw rotates the shared gradient and
 * strokes the thick blurred glow along the whole path. It then strokes the thin border with the
 * inner hole clipped out, so only the outer part of that line shows.
 */
package com.syronix.iot.pad.zpvirtualman.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.graphics.SweepGradient
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.graphics.toColorInt
import kotlin.math.min

class EdgeGlowView: View {

    /**
     * The init block appends the first colour again, so the gradient wraps with no seam.
     */
    private val baseColors = intArrayOf(
        "#DF7DFF".toColorInt(),
        "#80AAFF".toColorInt(),
        "#68B9FF".toColorInt(),
        "#7998FF".toColorInt(),
        "#9D8AFF".toColorInt(),
        "#E286FF".toColorInt(),
        "#FF85BF".toColorInt()
    )

    // 粗线（外发光）
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.MITER
        strokeMiter = 5f
        isDither = true
        isFilterBitmap = true
    }

    // 细线（真实边框）
    private val coverPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.MITER
        strokeMiter = 5f
        isDither = true
        isFilterBitmap = true
    }

    private val path = Path()                     // 边框路径
    private val shaderMatrix = Matrix()
    private var shader: SweepGradient? = null
    private var rotationDeg = 0f
    private var animator: ValueAnimator? = null

    private val borderRect = RectF()
    private val innerClipPath = Path()           // 内侧洞路径（只现实外圈）
    private val tmpInnerRect = RectF()

    // 可调参数
    private var thicknessPx: Float               // 真实边框粗细
    private var glowThicknessPx: Float           // 外发光粗细
    private var cornerRadius: Float
    private var blurRadius: Float

    // 渐变色
    private val sweepColors: IntArray
    private val sweepPositions: FloatArray

    /**
     * Closing the colour loop: the 7 base colours become 8 stops at positions 0, 1/7, 2/7 and so
     * on up to 1. The first and last stops then share one colour where 0 and 360 degrees meet.
     */
    init {
        val list = baseColors.toMutableList()
        list.add(baseColors.first())
        sweepColors = list.toIntArray()
        sweepPositions = FloatArray(sweepColors.size) { i -> i.toFloat() / (sweepColors.size - 1) }
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Each getDimension index below is a position in this attribute array, and an attribute
        // that is not set falls back to the dp default.
        val ta = context.obtainStyledAttributes(
            attrs, intArrayOf(
                2130969246,
                2130969247,
                2130969248,
                2130969249,
            ), defStyleAttr, 0
        )

        // 中间变量保存默认值
        val defaultThickness = dp(2f)
        val defaultGlowThickness= dp(11f)
        val defaultCornerRadius = dp(18f)
        val defaultBlurRadius = dp(5f)

        // 获取属性值
        thicknessPx = ta.getDimension(1, defaultThickness)
        glowThicknessPx = ta.getDimension(3, defaultGlowThickness)
        cornerRadius = ta.getDimension(2, defaultCornerRadius)
        blurRadius = ta.getDimension(0, defaultBlurRadius)

        // Recycling must come after all the reads, because the array is handed back and must not
        // be read afterwards.
        ta.recycle()

        // 应用到 Paint
        glowPaint.maskFilter = BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL)
        coverPaint.maskFilter = null
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Insets the rectangle by half the stroke so the stroke stays inside the padding. For example,
     * a 2px thickness in a 100x60 view with no padding gives a rectangle from 1 to 99 by 1 to 59,
     * and the corner radius is capped at 29.
     */
    private fun buildPath(w: Int, h: Int) {
        path.reset()
        innerClipPath.reset()

        val half = thicknessPx / 2f

        // 外边框矩形（用于描边）
        val left   = paddingLeft + half
        val top    = paddingTop  + half
        val right  = w - paddingRight  - half
        val bottom = h - paddingBottom - half
        borderRect.set(left, top, right, bottom)

        val maxRx = min(borderRect.width(), borderRect.height()) / 2f
        val rx = cornerRadius.coerceAtMost(maxRx)
        path.addRoundRect(borderRect, rx, rx, Path.Direction.CW)

        // 内洞矩形：在边框矩形基础上向内缩小 0.6 倍线宽
        val inset = thicknessPx * 0.6f
        tmpInnerRect.set(borderRect)
        tmpInnerRect.inset(inset, inset)
        val maxIrx = min(tmpInnerRect.width(), tmpInnerRect.height()) / 2f
        val irx = (cornerRadius - inset).coerceAtLeast(0f).coerceAtMost(maxIrx)
        innerClipPath.addRoundRect(tmpInnerRect, irx, irx, Path.Direction.CW)

        // The widths are set here, so they pick up the current thickness values at every size
        // change.
        glowPaint.strokeWidth  = glowThicknessPx
        coverPaint.strokeWidth = thicknessPx
    }

    /**
     * The gradient is centred on the whole view, ignoring padding, and onDraw rotates it around
     * that same centre.
     */
    private fun buildShader(w: Int, h: Int) {
        val cx = w / 2f
        val cy = h / 2f
        shader = SweepGradient(cx, cy, sweepColors, sweepPositions)
    }

    private fun dp(v: Float): Float =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            v,
            resources.displayMetrics
        )

    private fun startAnim() {
        // This guard stops a repeated attach from starting a second animator while one is running.
        if (animator?.isRunning == true) return
        // One full turn per second with linear timing, repeated forever, gives a constant rotation
        // speed.
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 1000L
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener {
                rotationDeg = it.animatedValue as Float
                invalidate()
            }
        }
        animator?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnim()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling stops the updates and redraws while the view is detached. The next attach
        // builds a new animator, because this one is no longer running.
        animator?.cancel()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        buildPath(w, h)
        buildShader(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The shader stays null until the first onSizeChanged. The matrix is reset on every frame,
        // so the rotation is absolute rather than added up.
        shader?.let {
            shaderMatrix.reset()
            val cx = width / 2f
            val cy = height / 2f
            shaderMatrix.postRotate(rotationDeg, cx, cy)
            it.setLocalMatrix(shaderMatrix)
            glowPaint.shader = it
            coverPaint.shader = it
        }

        // 画外发光（整条路径）
        canvas.drawPath(path, glowPaint)

        val save = canvas.save()
        // clipOutPath is used from API 26; older versions use a DIFFERENCE clip to remove the same
        // inner area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutPath(innerClipPath)
        } else {
            canvas.clipPath(innerClipPath, Region.Op.DIFFERENCE)
        }
        canvas.drawPath(path, coverPaint)
        // Restoring to the saved count drops the clip, so it does not affect later drawing.
        canvas.restoreToCount(save)
    }
}
