/*
 * A ConstraintLayout that offers two labeled choices, slides up from its own height while fading
 * in, and slides down while fading out before going GONE. initView sets the labels, sends clicks
 * to the callback with index 0 or 1, and starts the gradient view, which hideWithAnimation stops.
 * Both animation methods share currentAnimator, isHiding and showRequest: each cancels the running
 * animator, and a hide bumps showRequest so that a show still waiting in post does nothing.
 */
package com.syronix.iot.aiteacher.composition.correct.fundamental.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.media.clickWithTrigger
import com.syronix.iot.aiteacher.databinding.ViewCorrectIntentLayoutBinding

class CorrectIntentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val viewBinding: ViewCorrectIntentLayoutBinding =
        ViewCorrectIntentLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private var currentAnimator: Animator? = null
    private var isHiding = false
    /**
     * Raised by every show and every hide; a posted show goes ahead only if the number it captured
     * is still the latest.
     */
    private var showRequest = 0

    fun initView(button1Text: String, button2Text: String, onItemClick: (String, Int) -> Unit) {
        viewBinding.firstTextView.text = button1Text
        viewBinding.secondTextView.text = button2Text

        viewBinding.firstTextView.clickWithTrigger {
            onItemClick(button1Text, 0)
        }
        viewBinding.secondTextView.clickWithTrigger {
            onItemClick(button2Text, 1)
        }
        viewBinding.voiceGradientView.start()
    }

    fun showWithAnimation(duration: Long = 300) {
        // Already visible with no hide running, so there is nothing to do; a show that arrives
        // during a hide goes on and reverses it.
        if (visibility == VISIBLE && !isHiding) {
            return
        }

        // Cancelling a running hide fires its end listener, which sets GONE, clears isHiding and
        // calls its onEnd, so the next line makes the view visible again.
        currentAnimator?.cancel()
        visibility = VISIBLE
        alpha = 0f
        val request = ++showRequest

        // Deferred until after the pending layout pass, so that height is more likely to be known.
        post {
            if (request != showRequest) return@post
            var viewHeight = height
            if (viewHeight == 0) {
                // Not laid out yet: measure against the parent's width (or the screen width) to get the height
                val containerWidth = (parent as? View)?.width ?: width
                measure(
                    if (containerWidth > 0) {
                        MeasureSpec.makeMeasureSpec(containerWidth, MeasureSpec.EXACTLY)
                    } else {
                        MeasureSpec.makeMeasureSpec(
                            resources.displayMetrics.widthPixels,
                            MeasureSpec.EXACTLY
                        )
                    },
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )
                viewHeight = measuredHeight
            }

            // Measuring still gave no height, so the view appears at once with no animation.
            if (viewHeight <= 0) {
                translationY = 0f
                alpha = 1f
                return@post
            }

            translationY = viewHeight.toFloat()

            val animator = ValueAnimator.ofFloat(viewHeight.toFloat(), 0f).apply {
                this.duration = duration
                addUpdateListener { animation ->
                    val value = animation.animatedValue as Float
                    translationY = value
                    // Alpha follows the offset: with a height of 200 and a value of 50, alpha is 1
                    // - 50/200 = 0.75.
                    alpha = 1f - (value / viewHeight)
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        translationY = 0f
                        alpha = 1f
                        currentAnimator = null
                    }
                })
            }
            currentAnimator = animator
            animator.start()
        }
    }

    fun hideWithAnimation(duration: Long = 300, onEnd: (() -> Unit)? = null) {
        if (visibility != VISIBLE) {
            onEnd?.invoke()
            return
        }

        currentAnimator?.cancel()
        // Invalidates any show that is still queued in post.
        showRequest++
        isHiding = true
        viewBinding.voiceGradientView.stop()

        var viewHeight = height
        // Not laid out, so measure at the current width with unbounded height.
        if (viewHeight == 0) {
            measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            viewHeight = measuredHeight
        }

        val animator = ValueAnimator.ofFloat(0f, viewHeight.toFloat()).apply {
            this.duration = duration
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                translationY = value
                alpha = 1f - (value / viewHeight)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Also runs when a later show cancels this animator; that show then sets
                    // VISIBLE again.
                    visibility = GONE
                    isHiding = false
                    translationY = 0f
                    alpha = 1f
                    this@CorrectIntentView.currentAnimator = null
                    onEnd?.invoke()
                }
            })
        }
        currentAnimator = animator
        animator.start()
    }
}
