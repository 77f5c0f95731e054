/*
 * Draws a rounded rectangle, with corners of 20 dp, filled with a horizontal four-color gradient
 * that is multiplied by a vertical alpha ramp. The view also has a fixed 0.72 view alpha.
 * onSizeChanged builds the shaders for the current size, and onDraw shifts the color shader's
 * local matrix by an amount taken from progress. startAnim drives progress from 0 to 1 in a loop
 * and redraws on each update. stopAnim cancels that loop.
 */
package com.syronix.iot.pad.zpvirtualman.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.core.graphics.ColorUtils

class OcrRecordingGradientView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Each color pairs with the entry at the same index in gradientPositions, so both arrays must
     * keep the same length.
     */
    private val gradientColors = intArrayOf(
        Color.parseColor("#0099FF"),  // 0%
        Color.parseColor("#002DCF"),  // 33%
        Color.parseColor("#0A00C8"),  // 66%
        Color.parseColor("#B60088")   // 100%
    )
    private val gradientPositions = floatArrayOf(0f, 0.33f, 0.66f, 1.0f)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Lazy, so it reads display density on first use. At density 2.0 this gives a radius of 40 px.
     */
    private val cornerRadius: Float by lazy {
        getDp(20f)
    }
    private val rect = RectF()
    private val colorMatrix = Matrix()

    /**
     * These stay null until onSizeChanged sees a positive size, and onDraw draws nothing while
     * colorShader is null.
     */
    private var colorShader: LinearGradient? = null
    private var alphaShader: LinearGradient? = null
    private var composedShader: ComposeShader? = null

    private var animator: ValueAnimator? = null
    private var progress = 0f

    init {
        // 给整个 View 一层基础 alpha
        alpha = 0.72f

        // 启用硬件层
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    private fun getDp(value: Float): Float {
        return value * resources.displayMetrics.density
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A zero-sized layout keeps whatever shaders and rect the last positive size produced.
        if (w <= 0 || h <= 0) return

        val wf = w.toFloat()
        val hf = h.toFloat()

        // 颜色渐变：用REPEAT 宽度=View宽度的2倍，动画时会平移并循环颜色（果冻色流动）
        colorShader = LinearGradient(
            0f,
            0f,
            wf * 2f,
            0f,
            gradientColors,
            gradientPositions,
            Shader.TileMode.REPEAT
        )

        // 透明度渐变：0 -> 1，用MULTIPLY做Alpha遮罩
        alphaShader = LinearGradient(
            0f, 0f, 0f, hf, intArrayOf(
                ColorUtils.setAlphaComponent(Color.WHITE, 0), Color.WHITE
            ), floatArrayOf(0f, 1f), Shader.TileMode.CLAMP
        )

        // 组合：上下透明（alphaShader）× 颜色（colorShader） → 上下透明的彩色渐变
        composedShader = ComposeShader(
            colorShader!!, alphaShader!!, PorterDuff.Mode.MULTIPLY
        )
        paint.shader = composedShader

        rect.set(0f, 0f, wf, hf)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until a positive size has built the shaders.
        val shader = colorShader ?: return

        // 用progress控制色带水平平移（循环颜色）
        val dx = width * 2f * progress
        // dx runs from 0 to two view widths, which is one full 2×width color period. For
        // example, width 400 px at progress 0.5 gives dx 400 px.
        colorMatrix.reset()
        colorMatrix.setTranslate(dx, 0f)
        shader.setLocalMatrix(colorMatrix)

        // 画外形（圆角矩形）
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }

    /**
     * 开始动画（可循环）
     */
    fun startAnim() {
        // A second call while running does nothing. A call before layout, while width is 0, is
        // also dropped and is not retried later.
        if (animator != null || width == 0) return

        // Progress goes linearly from 0 to 1 every 2500 ms and restarts at 0. Each update calls
        // invalidate, so onDraw recomputes the translation for every frame.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 2500L      // 1周期时间
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    /**
     * 停止动画
     */
    fun stopAnim() {
        // Progress keeps its last value, so the next draw uses that same offset. Clearing the
        // reference lets startAnim build a fresh animator.
        animator?.cancel()
        animator = null
    }
}
