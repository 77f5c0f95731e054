/*
 * Plays a one-time drop-in on a view at its next pre-draw, once its size is known, and calls onEnd
 * when the animation finishes or is skipped.
 */
package com.dradenor.yike.mvp.plugin.group_pk.view

import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator

class PkHudBackgroundBounceListener internal constructor(
    private val targetView: View,
    private val onEnd: () -> Unit
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        if (targetView.viewTreeObserver.isAlive) {
            targetView.viewTreeObserver.removeOnPreDrawListener(this)
        }
        val startHeight = targetView.height
        // A view with no size is snapped to its resting state, and onEnd still fires.
        if (targetView.width <= 0 || startHeight <= 0) {
            targetView.scaleX = 1f
            targetView.scaleY = 1f
            targetView.translationY = 0f
            onEnd()
            return true
        }
        targetView.pivotX = targetView.width / 2f
        targetView.pivotY = 0f
        // The view starts 5% of its height above rest and pivots on its top edge; for example, a
        // 200px view starts at -10px.
        targetView.translationY = -(startHeight * 0.05f)
        targetView.animate()
            .scaleX(1f)
            .scaleY(1f)
            .translationY(0f)
            .alpha(1f)
            .setDuration(260L)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .withEndAction { onEnd() }
            .start()
        return true
    }
}
