/*
 * Shows a "+N" label that floats up and fades out by animating this whole view; a new call cancels
 * any animation still running.
 */
package com.dradenor.yike.mvp.plugin.group_pk.view

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView

class ScoreFloatAnimView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val textView = TextView(context).apply {
        // The plain setter takes sp, so this is 10sp.
        textSize = 10f
        setTextColor(Color.parseColor("#FF6202"))
    }

    private var animator: ObjectAnimator? = null

    init {
        addView(textView)
    }

    /**
     * 展示一个分数飘字，如 "+15"
     */
    fun show(delta: Int) {
        textView.text = "+$delta"

        // 取消上一次动画
        animator?.cancel()

        // 向上飘 + 透明度
        val animUp = PropertyValuesHolder.ofFloat("translationY", 0f, -50f)
        val animFade = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)

        // The property names resolve to the view's translationY and alpha setters, and the move is
        // 50 pixels upward over 800ms. Because each run states its start values, a repeat call
        // snaps back to 0 and full opacity before animating.
        animator = ObjectAnimator.ofPropertyValuesHolder(this, animUp, animFade).apply {
            duration = 800
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    fun cancel() {
        animator?.cancel()
        animator = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animator when the view leaves the window so that it no longer drives this
        // view's properties.
        cancel()
    }
}
