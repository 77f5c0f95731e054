/*
 * Runs a repeating pulse on a View by scaling both axes between 1.0 and 1.1. start builds one
 * cycle, and the end listener posts the next startPulse, so the loop goes on only while running is
 * true and system animators are enabled. stop clears running, cancels the current cycle and eases
 * a view left mid-pulse back to normal size.
 */
package com.baidu.media

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Build
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

class ViewScaleAnimator(private val target: View) {
    private var animatorSet: AnimatorSet? = null
    private var running = false

    fun start() {
        if (running) return
        running = true
        startPulse()
    }

    fun stop() {
        running = false
        // running is cleared before cancel, so the end callback that cancel triggers schedules no
        // restart.
        animatorSet?.cancel()
        animatorSet?.removeAllListeners()
        animatorSet = null
        if (isScaled()) {
            val toOriginal = AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(target, View.SCALE_X, target.scaleX, 1f),
                    ObjectAnimator.ofFloat(target, View.SCALE_Y, target.scaleY, 1f)
                )
                duration = 200
                interpolator = AccelerateDecelerateInterpolator()
            }
            toOriginal.start()
        }
    }

    private fun isScaled(): Boolean = Math.abs(target.scaleX - 1f) > 0.001f || Math.abs(target.scaleY - 1f) > 0.001f

    private fun startPulse() {
        if (!running) return
        // Listeners come off before cancel so the old set's end callback cannot start a second
        // loop.
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        
        animatorSet = AnimatorSet().apply {
            // One cycle lasts 160 + 4 × 186 + 160 = 1064 ms.
            playSequentially(
                // 静止160毫秒
                createDelayAnimator(160),
                // 1.0 → 1.1
                createScaleAnimator(1f, 1.1f),
                // 1.1 → 1.0
                createScaleAnimator(1.1f, 1f),
                // 连续搏动：1.0 → 1.1 → 1.0
                createScaleAnimator(1f, 1.1f),
                createScaleAnimator(1.1f, 1f),
                // 静止160毫秒
                createDelayAnimator(160)
            )
            addListener(object : AnimatorListenerAdapter() {
                // Each set gets its own listener, so this flag allows at most one restart
                // whichever end overload fires. Cancel also sets it, so the end event that follows
                // a cancel does not loop.
                private var handled = false

                private fun scheduleRestart() {
                    if (handled) return
                    handled = true
                    if (!this@ViewScaleAnimator.running) return
                    if (!areAnimationsEnabled()) return
                    // Posting defers the restart until after this callback returns, and running is
                    // checked again because stop may run in between.
                    target.post {
                        if (this@ViewScaleAnimator.running) {
                            startPulse()
                        }
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    scheduleRestart()
                }

                override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                    scheduleRestart()
                }

                override fun onAnimationCancel(animation: Animator) {
                    handled = true
                }
            })
            start()
        }
    }

    private fun createScaleAnimator(from: Float, to: Float): AnimatorSet {
        return AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(target, View.SCALE_X, from, to),
                ObjectAnimator.ofFloat(target, View.SCALE_Y, from, to)
            )
            duration = 186
        }
    }

    private fun createDelayAnimator(delay: Long): android.animation.ValueAnimator {
        // Animates from 0 to 0, so it changes nothing and only fills time in the sequence as a
        // pause.
        return android.animation.ValueAnimator.ofInt(0, 0).apply {
            duration = delay
        }
    }

    private fun areAnimationsEnabled(): Boolean {
        // Below API 26 animators are treated as enabled, so only running gates the restart there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ValueAnimator.areAnimatorsEnabled()
        }
        return true
    }

    companion object
}
