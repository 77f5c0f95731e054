/*
 * Paints an animated background in four full-view layers: a diagonal multi-colour gradient, a top
 * white fade, a horizontally stretched bottom glow, and a flat white wash. The top and bottom
 * shaders depend only on size and are built in onSizeChanged. The diagonal shader is rebuilt on
 * every animator frame from the shared phase and is shifted by a drift matrix. The caller must
 * call start to animate; detaching from the window calls stop.
 */
package com.syronix.iot.aiteacher.composition.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.max
import kotlin.math.min

/**
 * 语音渐变背景视图。
 *
 * 渲染结构（由下至上）：
 * 1) 对角线多色渐变：由左上→右下，颜色随相位循环并随时间平移漂移。
 * 2) 上方白色渐变区：从顶部由白渐变到透明，高度由 [topWhiteStrength] 决定（42%~67% 高度）。
 * 3) 底部水平拉伸的椭圆白色径向渐变。
 * 4) 全局白色覆盖层。
 *
 * 提供 [start]/[stop] 用于驱动动画，调用方需控制其生命周期。
 */
class VoiceGradientView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** 动画循环周期（毫秒） */
    var cycleMs: Long = 4800

    /** 对角线渐变的颜色采样数量（至少取 2） */
    var stopsPerGradient: Int = 11

    /** 全局白色覆盖层的不透明度（0~1） */
    var globalWhiteAlpha: Float = 0.5f

    /** 上方白色渐变区的强度（0~1），越大白色区域越高 */
    var topWhiteStrength: Float = 0.55f

    /** 底部椭圆中心相对高度的位置(0~1)，越大越靠下 */
    var bottomCenterYRatio: Float = 0.72f

    /** 底部椭圆的等效半径（相对高度） */
    var bottomRadiusRatio: Float = 0.58f

    /** 底部椭圆的水平拉伸系数（>1 比例更宽） */
    var bottomEllipseAspect: Float = 2.4f

    /**
     * Colours are blended in a ring, so the last entry fades back into the first.
     */
    private val palette = intArrayOf(
        0xFF65B7FC.toInt(), // #65B7FC
        0xFFB37DF7.toInt(), // #B37DF7
        0xFF7A8DFE.toInt(), // #7A8DFE
        0xFF65B7FC.toInt(), // #65B7FC
        0xFFF87DF6.toInt(), // #F87DF6
    )
    /** 背景漂移速度（像素/秒） */
    var driftSpeedX: Float = 28f
    var driftSpeedY: Float = 16f

    /**
     * Fraction of the colour cycle, in [0,1). The animator writes it and rebuildBgShader reads it
     * to offset every colour sample.
     */
    private var phase = 0f
    private var animator: ValueAnimator? = null
    private var startTime = 0L

    // 静态 Shader（仅在尺寸变化时重建）
    private var topShader: LinearGradient? = null
    private var glowShader: RadialGradient? = null
    // 背景渐变（随时间变化）
    private var bgShader: LinearGradient? = null
    // 使用 Matrix 驱动背景漂移
    private val bgMatrix = Matrix()

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val topPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * All three shaders use pixel coordinates, so a new size needs new shaders.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rebuildStaticShaders()
        rebuildBgShader()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 1) 背景：整屏
        bgShader?.let {
            bgPaint.shader = it
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), bgPaint)
        }
        // 2) 上方白色渐变区域
        topShader?.let {
            topPaint.shader = it
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), topPaint)
        }
        // 3) 底部水平椭圆渐变
        glowShader?.let {
            glowPaint.shader = it
            val cx = width / 2f
            val cy = height * bottomCenterYRatio
            val r = height * bottomRadiusRatio
            val save = canvas.save()
            // Scales x about the glow centre, so the circle and its radial shader both stretch
            // into an ellipse. With aspect 2.4 and radius 0.58·h, the glow spans about 2.78·h
            // across. restoreToCount keeps the scale from affecting the white wash that follows.
            canvas.scale(bottomEllipseAspect, 1f, cx, cy)
            canvas.drawCircle(cx, cy, r, glowPaint)
            canvas.restoreToCount(save)
        }
        // 4) 全局白覆盖（只提高整体亮度，不改变渐变的形状）
        if (globalWhiteAlpha > 0f) {
            // Clamps first, so alpha stays in 0..255 before it is shifted into the top byte. For
            // example, 0.5 gives 127, so the paint colour is 0x7FFFFFFF.
            val alpha = (clamp01(globalWhiteAlpha) * 255).toInt()
            val white = (alpha shl 24) or 0xFFFFFF
            maskPaint.color = white
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
        }
    }

    private fun rebuildStaticShaders() {
        // A zero size would make degenerate gradients, so the build waits for a real layout.
        if (width == 0 || height == 0) return
        // 上白：高度为 42%~67%，从白渐到透明
        val topHeight = height * (clamp01(topWhiteStrength) * 0.25f + 0.42f)
        topShader = LinearGradient(
            0f, 0f, 0f, topHeight,
            intArrayOf(0xD0FFFFFF.toInt(), 0x88FFFFFF.toInt(), 0x00FFFFFF),
            floatArrayOf(0f, 0.55f, 1f), Shader.TileMode.CLAMP
        )
        // 底部：椭圆径向渐变
        val cx = width / 2f
        val cy = height * bottomCenterYRatio
        val r = height * bottomRadiusRatio
        glowShader = RadialGradient(
            cx, cy, r,
            intArrayOf(0xE0FFFFFF.toInt(), 0x90FFFFFF.toInt(), 0x20FFFFFF, 0x00FFFFFF),
            floatArrayOf(0f, 0.35f, 0.78f, 1f), Shader.TileMode.CLAMP
        )
    }

    private fun rebuildBgShader() {
        if (width == 0 || height == 0) return
        // With 11 stops, the positions are 0, 0.1, …, 1. Each colour is sampled at (stop+phase)
        // mod 1, so the whole colour ramp slides as phase grows.
        val n = max(2, stopsPerGradient)
        val stops = FloatArray(n) { i -> if (n == 1) 0f else i.toFloat() / (n - 1) }
        val colors = IntArray(n) { i -> samplePalette((stops[i] + phase) % 1f) }
        bgShader = LinearGradient(
            0f, 0f, width.toFloat(), height.toFloat(),
            colors, stops, Shader.TileMode.REPEAT
        )
        bgPaint.shader = bgShader
    }

    private fun applyDriftMatrix(elapsed: Float) {
        val t = elapsed / 1000f
        // The modulo keeps the offset inside one view width. max(1, …) avoids a modulo by zero
        // before layout.
        val tx = (t * driftSpeedX) % max(1, width)
        val ty = (t * driftSpeedY) % max(1, height)
        bgMatrix.reset()
        bgMatrix.setTranslate(tx, ty)
        bgShader?.setLocalMatrix(bgMatrix)
    }

    private fun clamp01(v: Float): Float = min(1f, max(0f, v))

    /** 启动循环动画（整屏循环）。 */
    fun start() {
        // Guards against a second animator, which would double the per-frame work.
        if (animator?.isRunning == true) return
        startTime = SystemClock.uptimeMillis()
        // The animated value itself is unused. The animator only acts as a frame ticker, and
        // elapsed time comes from uptimeMillis.
        animator = ValueAnimator.ofInt(0, 1).apply {
            duration = Long.MAX_VALUE
            interpolator = LinearInterpolator()
            addUpdateListener {
                val elapsed = (SystemClock.uptimeMillis() - startTime).toFloat()
                // 颜色相位循环
                phase = (elapsed % cycleMs).toFloat() / cycleMs
                rebuildBgShader()
                // Runs after the rebuild, because each new shader starts with no local matrix.
                applyDriftMatrix(elapsed)
                invalidate()
            }
            start()
        }
    }

    /** 停止循环动画。 */
    fun stop() {
        // Cancelling ends the update callbacks. Clearing the field lets start create a fresh
        // animator later.
        animator?.cancel()
        animator = null
    }

    private fun samplePalette(pos: Float): Int {
        val n = palette.size
        if (n == 1) return palette[0]
        // 将 pos 映射到连续的调色板索引
        val x = ((pos % 1f) + 1f) % 1f * n
        val i0 = kotlin.math.floor(x).toInt() % n
        val i1 = (i0 + 1) % n
        val t = x - kotlin.math.floor(x)
        // 相邻两色按 ARGB 各通道线性插值
        val a0 = (palette[i0] ushr 24) and 0xFF
        val r0 = (palette[i0] ushr 16) and 0xFF
        val g0 = (palette[i0] ushr 8) and 0xFF
        val b0 = palette[i0] and 0xFF
        val a1 = (palette[i1] ushr 24) and 0xFF
        val r1 = (palette[i1] ushr 16) and 0xFF
        val g1 = (palette[i1] ushr 8) and 0xFF
        val b1 = palette[i1] and 0xFF
        // Each channel moves by the difference times t, truncated toward zero, so the result stays
        // between the two endpoint values.
        val a = a0 + ((a1 - a0) * t).toInt()
        val r = r0 + ((r1 - r0) * t).toInt()
        val g = g0 + ((g1 - g0) * t).toInt()
        val b = b0 + ((b1 - b0) * t).toInt()
        return (a shl 24) or (r shl 16) or (g shl 8) or b
    }
}
