/*
 * Animator listener that sets the page's mArtificialContainer background to the success drawable
 * once the animation ends.
 */
package com.syronix.iot.aiteacher.teaching.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import androidx.core.content.ContextCompat

/**
 * @description 动画结束时设置人工批改容器背景
 */
class ContainerBackgroundListener(
    private val page: FuseResultPage,
    private val context: Context,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // The ?. skips the assignment when the container is null.
        page.mArtificialContainer?.background =
            ContextCompat.getDrawable(context, R.drawable.fslib_result_success_bg)
    }
}
