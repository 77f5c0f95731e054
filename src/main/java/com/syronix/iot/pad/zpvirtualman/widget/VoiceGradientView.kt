/*
 * An animated horizontal multicolor gradient that fades from fully transparent at the top to
 * mostly opaque at the bottom. After start, each animator tick turns elapsed time into a phase. It
 * then rebuilds the background gradient from palette colors shifted by that phase, translates it
 * by the drift speeds and invalidates. onDraw draws that gradient into an offscreen layer and cuts
 * it with a vertical alpha mask through DST_IN. stop, which also runs on detach, ends the ticking.
 */
package com.syronix.iot.pad.zpvirtualman.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

class VoiceGradientView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 周期时间(ms)
    var cycleMs: Long = 4800L

    // 背景周期内采样点数量
    var stopsPerGradient: Int = 11
    // 横向漂移速度（像素/秒）
    var driftSpeedX: Float = 28F
    // 纵向漂移速度（像素/秒）
    var driftSpeedY: Float = 0F
    // 蒙版底部的最大不透明度比例（0~1）
    var maxAlphaRatio: Float = 0.98F

    // 五色渐变
    private val palette: IntArray = intArrayOf(
        0xFF65B7FC.toInt(), 0xFFB37DF7.toInt(), 0xFF7A8DFE.toInt(),
        0xFF65B7FC.toInt(), 0xFFF87DF6.toInt()
    )

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bgMatrix = Matrix()
    private var bgShader: LinearGradient? = null
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var alphaShader: LinearGradient? = null
    private val dstInXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)

    private var animator: ValueAnimator? = null
    private var startTime: Long = 0L
    /**
     * Fraction of the current cycle in [0,1); the animator writes it and rebuildBgShader reads it.
     */
    private var phase: Float = 0F

    private fun clamp01(v: Float): Float = min(1F, max(0F, v))

    private fun channelsOf(color: Int): IntArray {
        val a = (color ushr 24) and 0xFF
        val r = (color ushr 16) and 0xFF
        val g = (color ushr 8) and 0xFF
        val b = color and 0xFF
        return intArrayOf(a, r, g, b)
    }

    // 取 palette 上的渐变颜色
    private fun samplePalette(pos: Float): Int {
        val n = palette.size
        if (n == 1) return palette[0]
        // Wraps pos into [0,1) even when negative, then scales it to palette indices. For example,
        // pos 0.3 with five colors gives 1.5, so i0 is 1, i1 is 2 and t is 0.5, while pos 0.9
        // gives 4.5 and blends the last color back into the first.
        val posDouble = ((pos % 1F) + 1F) % 1F * n
        val i0 = floor(posDouble).toInt() % n
        val i1 = (i0 + 1) % n
        val t = posDouble - floor(posDouble)
        val c0 = channelsOf(palette[i0])
        val c1 = channelsOf(palette[i1])
        // Linear blend per channel, truncated toward zero; every palette color has alpha 0xFF, so
        // alpha stays 255.
        val a = c0[0] + ((c1[0] - c0[0]) * t).toInt()
        val r = c0[1] + ((c1[1] - c0[1]) * t).toInt()
        val g = c0[2] + ((c1[2] - c0[2]) * t).toInt()
        val b = c0[3] + ((c1[3] - c0[3]) * t).toInt()
        return (a shl 24) or (r shl 16) or (g shl 8) or b
    }

    private fun rebuildAlphaShader() {
        if (width == 0 || height == 0) return
        // With the default 0.98, 0.98 × 255 = 249.9 truncates to 249 at the bottom edge.
        val centerAlpha = (clamp01(maxAlphaRatio) * 255).toInt()

        // 自顶部全透明向底部逐渐不透明的白色蒙版
        val colors = intArrayOf(Color.WHITE and 0x00FFFFFF, (centerAlpha shl 24) or (Color.WHITE and 0x00FFFFFF))
        val positions = floatArrayOf(0F, 1F)
        alphaShader = LinearGradient(
            0F, 0F,
            0F, height.toFloat(),
            colors, positions,
            Shader.TileMode.CLAMP
        )
    }

    // 背景渐变
    private fun rebuildBgShader() {
        if (width == 0 || height == 0) return
        // Keeps at least two stops; the default 11 gives positions 0, 0.1, …, 1.
        val colorCount = maxOf(2, stopsPerGradient)
        val positions = FloatArray(colorCount) { idx ->
            if (colorCount == 1) 0F else idx.toFloat() / (colorCount - 1)
        }
        val colors = IntArray(colorCount)
        for (i in 0 until colorCount) {
            // Adding phase slides the colors along fixed stop positions; stops 0 and 1 sample the
            // same palette point, so REPEAT tiling shows no seam.
            colors[i] = samplePalette((positions[i] + phase) % 1F)
        }
        bgShader = LinearGradient(0F, 0F, width.toFloat(), 0F, colors, positions, Shader.TileMode.REPEAT)
        bgPaint.shader = bgShader
    }

    // 移动动画
    private fun applyDriftMatrix(elapsedMs: Float) {
        if (width == 0 || height == 0) return
        // At the default 28 px/s, 2000 ms gives 56 px; wrapping by width leaves the image
        // unchanged because the gradient repeats every width.
        val tx = (elapsedMs / 1000F * driftSpeedX) % width.coerceAtLeast(1)
        val ty = (elapsedMs / 1000F * driftSpeedY) % height.coerceAtLeast(1)
        bgMatrix.reset()
        bgMatrix.setTranslate(tx, ty)
        bgShader?.setLocalMatrix(bgMatrix)
    }

    /**
     * Both shaders depend on the size, and the mask is built only here, so maxAlphaRatio takes
     * effect at a size change.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        rebuildBgShader()
        rebuildAlphaShader()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0) return
        // 离屏渲染
        val layerCount = canvas.saveLayer(0F, 0F, width.toFloat(), height.toFloat(), null)
        // 绘制背景渐变
        bgShader?.let {
            bgPaint.shader = it
            canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), bgPaint)
        }
        // 再绘制透明度渐变蒙版,DST_IN:按蒙版透明度保留背景
        alphaShader?.let {
            maskPaint.shader = it
            // DST_IN keeps the layer's gradient scaled by the mask alpha; drawing into the saved
            // layer keeps the cut from reaching pixels already on the canvas.
            maskPaint.xfermode = dstInXfermode
            canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), maskPaint)
            maskPaint.xfermode = null
        }
        // 叠加到View
        canvas.restoreToCount(layerCount)
    }

    fun start() {
        if (animator?.isRunning == true) return
        startTime = SystemClock.uptimeMillis()
        val anim = ValueAnimator.ofInt(0, 1)
        // The animator is only a per-frame ticker whose values are ignored; timing comes from
        // uptimeMillis, and it runs until stop cancels it.
        anim.duration = Long.MAX_VALUE
        anim.interpolator = LinearInterpolator()
        anim.addUpdateListener {
            val now = SystemClock.uptimeMillis()
            val elapsed = (now - startTime).toFloat()
            // With the default 4800 ms cycle, 6000 ms elapsed gives 1200 / 4800 = 0.25.
            phase = (elapsed % cycleMs) / cycleMs
            // Each rebuild makes a new shader, so the drift matrix has to be set after it or the
            // translation is lost.
            rebuildBgShader()
            applyDriftMatrix(elapsed)
            invalidate()
        }
        anim.start()
        animator = anim
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    fun stop() {
        animator?.cancel()
        animator = null
    }
}
