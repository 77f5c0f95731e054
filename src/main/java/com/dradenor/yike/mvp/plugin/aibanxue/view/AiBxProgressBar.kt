/*
 * Draws a fixed-size progress bar: a background drawable fills the whole view, and a progress
 * drawable, inset by padding on every side, grows from the left in proportion to currentProgress
 * on a 0-100 scale. setProgress checks the range and either sets the value or animates to it with
 * a ValueAnimator whose updates redraw the view; setCurProgress sets it directly. Both cancel any
 * running animator first, so only one source changes currentProgress at a time.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AiBxProgressBar : View {
    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private var currentProgress = 0f // 当前进度（0-100）
    /**
     * Pixel sizes; onMeasure forces the view to maxProgressWidth by progressHeight whatever the
     * layout asks for.
     */
    private val maxProgressWidth = ScreenDensityUtil.dpToPx(92f) // 中间进度条宽度
    private val progressHeight = ScreenDensityUtil.dpToPx(12f)   // 进度条共用高度
    private val padding = ScreenDensityUtil.dpToPx(1.5f)           // 背景边距

    private var backgroundDrawable: Drawable? = null
    private var progressDrawable: Drawable? = null

    private var animator: ValueAnimator? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The shorter constructors chain here, so both drawables are loaded whichever one is used; a
     * null drawable is skipped when drawing.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // 获取背景 Drawable 和进度 Drawable
        backgroundDrawable =
            ContextCompat.getDrawable(context, R.drawable.ai_bx_progress_background) // 自定义背景 Drawable
        progressDrawable =
            ContextCompat.getDrawable(context, R.drawable.ai_bx_progress_progress) // 自定义进度 Drawable
    }

    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(
            arrayOf<Any>(
                canvas
            ), this, changeQuickRedirect, false, 69683,
                arrayOf<Class<*>>(
                    Canvas::class.java
                ), Void.TYPE).isSupported) {
            return
        }
        super.onDraw(canvas)

        // 绘制背景 Drawable
        backgroundDrawable?.setBounds(0, 0, width, height)
        backgroundDrawable?.draw(canvas)

        // 计算进度条范围
        val drawLeft = padding
        val drawTop = padding
        val drawRight = width - padding
        val drawBottom = height - padding

        // Stops when the view is no wider or taller than twice the padding, leaving only the
        // background; for example, with 3 px padding a width of 6 px draws no progress.
        if (drawRight <= drawLeft || drawBottom <= drawTop) return

        // 计算当前进度条宽度
        val drawWidth = (drawRight - drawLeft).toFloat()
        // Example: a 276 px wide view with 4 px padding has drawWidth 268, so progress 25.5 gives
        // 68.34, truncated to 68 px.
        val progressWidth = (drawWidth * currentProgress / 100f).toInt()

        // 绘制进度 Drawable
        progressDrawable?.setBounds(drawLeft, drawTop, drawLeft + progressWidth, drawBottom)
        progressDrawable?.draw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(
            arrayOf<Any>(
                widthMeasureSpec, heightMeasureSpec
            ), this, changeQuickRedirect, false, 69682,
                arrayOf<Class<*>?>(
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType
                ), Void.TYPE).isSupported) {
            return
        }
        // Parent specs are ignored; EXACTLY specs make super.onMeasure report this fixed size.
        val width = maxProgressWidth // 固定宽度
        val height = progressHeight // 固定高度
        val measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        super.onMeasure(measuredWidth, measuredHeight)
    }

    /**
     * 设置进度
     * @param progress 进度值（0-100）
     * @param animated 是否启用动画
     * @param duration 动画持续时间（毫秒）
     */
    fun setProgress(progress: Float, animated: Boolean = true, duration: Long = 300L) {
        if (PatchProxy.proxy(
            arrayOf<Any>(
                progress, animated, duration
            ), this, changeQuickRedirect, false, 69684,
                arrayOf<Class<*>?>(
                    Float::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType
                ), Void.TYPE).isSupported) {
            return
        }
        // Out-of-range values are dropped silently and the current value stays.
        if (progress < 0 || progress > 100) return
        if (!animated) {
            // Cancelling first stops a running animation from overwriting the value set here.
            animator?.cancel()
            currentProgress = progress
            invalidate()
            return
        }
        // 动画更新进度
        animator?.cancel()
        // Starts from currentProgress, which may be the midpoint of a cancelled animation, so a
        // new target continues from where the bar is drawn instead of jumping.
        animator = ValueAnimator.ofFloat(currentProgress, progress).apply {
            this.duration = duration
            addUpdateListener { animation ->
                if (PatchProxy.proxy(
                    arrayOf<Any>(
                        this@AiBxProgressBar, animation
                    ), null, Companion.changeQuickRedirect, true, 69687,
                        arrayOf<Class<*>>(
                        AiBxProgressBar::class.java, ValueAnimator::class.java
                    ), Void.TYPE).isSupported) {
                    return@addUpdateListener
                }
                currentProgress = animation.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    /**
     * 设置进度
     * @param progress 进度值（0-100）
     */
    fun setCurProgress(progress: Float) {
        if (PatchProxy.proxy(
            arrayOf<Any>(
                progress
            ), this, changeQuickRedirect, false, 69686,
                arrayOf<Class<*>?>(
                    Float::class.javaPrimitiveType
                ), Void.TYPE).isSupported) {
            return
        }
        // Unlike setProgress there is no range check; onDraw scales whatever value is stored.
        animator?.cancel()
        currentProgress = progress
        invalidate()
    }
}
