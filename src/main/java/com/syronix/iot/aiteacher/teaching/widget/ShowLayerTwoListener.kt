/*
 * Animator listener that makes mArtificialLayerTwo visible at animation start, so it shows for the
 * whole animation; a null view is skipped.
 */
package com.syronix.iot.aiteacher.teaching.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * @description 动画开始时显示人工批改第二层视图
 */
class ShowLayerTwoListener(private val page: FuseResultPage) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        page.mArtificialLayerTwo?.visibility = View.VISIBLE
    }
}
