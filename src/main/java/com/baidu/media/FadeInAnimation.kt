/*
 * Builds one linear, 300 ms ObjectAnimator that raises a view's alpha from startAlpha (0 by
 * default) to fully opaque.
 */
package com.baidu.media

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class FadeInAnimation(private val startAlpha: Float = 0f) : AnimatorProvider {
    override fun createAnimators(view: View): Array<Animator> {
        val animator = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f)
        animator.duration = 300
        animator.interpolator = LinearInterpolator()
        return arrayOf(animator)
    }

    companion object
}
