package com.dradenor.imp.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.dradenor.imp.ext.dp2px

/**
 * Bullet-chat ("弹幕") strip of the imp native page: the page config's ZybNaBulletChat lines
 * fly from right to left over [row] lanes, one after another, looping over the list.
 */
class DanMuWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Number of lanes; set from the component's rowNum before the models arrive. */
    var row: Int = 1
        set(value) {
            field = if (value < 1) 1 else value
        }

    private val models = ArrayList<String>()
    private var nextIndex = 0
    private var running = false
    /** Bumped on every stop, so lane callbacks of an earlier run end themselves. */
    private var generation = 0
    private val laneHeight = dp2px(30f)
    private val itemGap = dp2px(24f)

    init {
        clipChildren = true
    }

    /** Replaces the lines and (re)starts the lanes; an empty list stops them. */
    fun setModels(list: List<String>) {
        stop()
        models.clear()
        models.addAll(list)
        nextIndex = 0
        if (models.isEmpty()) return
        start()
    }

    private fun start() {
        running = true
        val gen = generation
        post {
            for (lane in 0 until row) {
                postDelayed({ launchNext(lane, gen) }, lane * 600L)
            }
        }
    }

    private fun launchNext(lane: Int, gen: Int) {
        if (!running || gen != generation || models.isEmpty()) return
        val text = models[nextIndex % models.size]
        nextIndex++
        val item = TextView(context).apply {
            this.text = text
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            maxLines = 1
            gravity = Gravity.CENTER_VERTICAL
            setPadding(dp2px(10f), 0, dp2px(10f), 0)
            background = GradientDrawable().apply {
                setColor(0x66000000)
                cornerRadius = laneHeight / 2f
            }
        }
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, laneHeight)
        lp.topMargin = lane * (laneHeight + dp2px(6f))
        addView(item, lp)
        item.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        val itemWidth = item.measuredWidth
        val startX = width.toFloat()
        val endX = -itemWidth.toFloat()
        val distance = startX - endX
        // Constant speed: about 100dp per second whatever the line's length.
        val duration = (distance / dp2px(100f) * 1000).toLong().coerceAtLeast(1000L)
        item.translationX = startX
        val animator = ObjectAnimator.ofFloat(item, "translationX", startX, endX)
        animator.interpolator = LinearInterpolator()
        animator.duration = duration
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                removeView(item)
            }
        })
        animator.start()
        // The next line of this lane starts once this one has fully entered plus a gap.
        val nextDelay = ((itemWidth + itemGap) / distance * duration).toLong()
        postDelayed({ launchNext(lane, gen) }, nextDelay)
    }

    private fun stop() {
        running = false
        generation++
        removeAllViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!running && models.isNotEmpty()) start()
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }
}
