/*
 * Listens for the end of an add-photo animation, then removes the animated image view from its
 * preview container and runs the finish callback.
 */
package com.dradenor.fusesearch.camera

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import android.widget.ImageView

internal class AddPhotoAnimationEndListener(
    private val preview: ViewGroup,
    private val onAnimFinish: () -> Unit,
    private val imageView: ImageView
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // The removal is posted to the view's queue, so it happens after onAnimFinish below has
        // already run.
        preview.post { preview.removeView(imageView) }
        onAnimFinish()
    }
}
