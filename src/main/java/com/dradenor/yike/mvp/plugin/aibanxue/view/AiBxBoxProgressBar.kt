/*
 * Draws a horizontal progress bar from three drawables and moves it to a 0–100 value, either at
 * once or through a ValueAnimator. The background drawable fills the whole view. The fill and the
 * top layer share one rectangle, inset by padding on every side, whose right edge follows
 * currentProgress. setProgress is the only writer of currentProgress, either directly or through
 * the animator's update listener. Each write calls invalidate so that onDraw repaints with the new
 * value.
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

class AiBxBoxProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Percent in 0..100 read by onDraw; setProgress rejects values outside that range, so it stays
     * inside it.
     */
    private var currentProgress = 0f
    /**
     * Inset in pixels applied on every side of the fill, so the background shows as a frame around
     * it.
     */
    private val padding = ScreenDensityUtil.dpToPx(1.5f)

    private var backgroundDrawable: Drawable? = null
    private var progressDrawable: Drawable? = null
    /**
     * Drawn after progressDrawable with the same bounds, so it is layered over the fill.
     */
    private var topProgressDrawable: Drawable? = null

    /**
     * Holds the running animation so that a later setProgress call can cancel it before it writes
     * currentProgress again.
     */
    private var animator: ValueAnimator? = null

    init {
        // 加载 Drawable 资源
        backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.iv_aibx_progress_bar_bg)
        progressDrawable = ContextCompat.getDrawable(context, R.drawable.iv_aibx_progress_bar)
        topProgressDrawable = ContextCompat.getDrawable(context, R.drawable.iv_aibx_progress_bar_top)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (PatchProxy.proxy(arrayOf(widthMeasureSpec, heightMeasureSpec), this, changeQuickRedirect, false, 69559, arrayOf(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }

        val width = MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.EXACTLY)
        val height = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY)
        super.onMeasure(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        if (PatchProxy.proxy(arrayOf(canvas), this, changeQuickRedirect, false, 69560, arrayOf(Canvas::class.java), Void.TYPE).isSupported) {
            return
        }

        super.onDraw(canvas)

        // 绘制背景
        backgroundDrawable?.let {
            // The background always covers the full view, independent of padding and progress.
            it.setBounds(0, 0, width, height)
            it.draw(canvas)
        }

        val left = padding
        val top = padding
        val right = width - padding
        val bottom = height - padding

        // A view no larger than twice the padding leaves no room for the fill, so only the
        // background is drawn.
        if (right <= left || bottom <= top) return

        // 绘制进度
        val progressWidth = ((right - left) * currentProgress / 100f).toInt()
        val progressEndX = left + progressWidth

        progressDrawable?.let {
            it.setBounds(left, top, progressEndX, bottom)
            it.draw(canvas)
        }
        topProgressDrawable?.let {
            it.setBounds(left, top, progressEndX, bottom)
            it.draw(canvas)
        }
    }

    fun setProgress(progress: Float, animated: Boolean = true, duration: Long = 300) {
        if (PatchProxy.proxy(arrayOf(progress, (if (animated) 1 else 0).toByte(), duration), this, changeQuickRedirect, false, 69561, arrayOf(Float::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType), Void.TYPE).isSupported || progress < 0f || progress > 100f) {
            return
        }

        // Without animation the value jumps at once; any running animator is cancelled first so
        // its listener cannot overwrite the new value.
        if (!animated) {
            animator?.cancel()
            currentProgress = progress
            invalidate()
            return
        }

        animator?.cancel()

        // Starts from the current value, which may be mid-animation, so a new target continues
        // from where the bar is instead of jumping back.
        animator = ValueAnimator.ofFloat(currentProgress, progress).apply {
            this.duration = duration
            addUpdateListener {
                if (PatchProxy.proxy(arrayOf(this@AiBxBoxProgressBar, it), null, changeQuickRedirect, true, 69563, arrayOf(AiBxBoxProgressBar::class.java, ValueAnimator::class.java), Void.TYPE).isSupported) {
                    return@addUpdateListener
                }
                currentProgress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
