/*
 * Moves views vertically by animating translationY, starting each animator at once and returning
 * it so the caller can keep it, cancel it or listen to it. Durations differ by use: 300 ms to
 * show, 100 ms to dismiss, 1000 ms per looping download cycle and 1 ms to reset.
 */
package com.dradenor.yike.mvp.offline.view

import android.animation.ObjectAnimator
import android.view.View
import android.widget.LinearLayout

object AnimatorHelper {
    fun animatorShow(view: LinearLayout, from: Float, to: Float): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, "translationY", from, to)
        animator.duration = 300
        animator.start()
        return animator
    }

    fun animatorDismiss(view: LinearLayout, from: Float, to: Float): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(view, "translationY", from, to)
        animator.duration = 100
        animator.start()
        return animator
    }

    fun animatorDownloading(view: View, from: Float, to: Float): ObjectAnimator {
        val alphaAnim = ObjectAnimator.ofFloat(view, "translationY", from, to)
        alphaAnim.duration = 1000
        // Loops with no end, so the returned animator keeps running until something cancels it.
        alphaAnim.repeatCount = ObjectAnimator.INFINITE
        alphaAnim.start()
        return alphaAnim
    }

    fun animatorCancelDownloading(view: View, from: Float): ObjectAnimator {
        val alphaAnim = ObjectAnimator.ofFloat(view, "translationY", from, 0f)
        alphaAnim.duration = 1
        alphaAnim.repeatCount = 0
        alphaAnim.start()
        return alphaAnim
    }
}
