/*
 * Animator listener that sets mArtificialLayerOne to GONE when the animation ends; a null view is
 * skipped.
 */
package com.syronix.iot.aiteacher.teaching.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * @description 动画结束时隐藏人工批改第一层视图
 */
class HideLayerOneListener(private val page: FuseResultPage) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        page.mArtificialLayerOne?.visibility = View.GONE
    }
}
