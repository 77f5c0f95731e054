/*
 * Animator listener that finishes a PK HUD size change by calling hudView.finishSizeTransition
 * with the target size and views it was built with.
 */
package com.dradenor.yike.mvp.plugin.group_pk.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout

class PkHudSizeTransitionListener internal constructor(
    private val hudView: PkHudView,
    private val endWidth: Int,
    private val endHeight: Int,
    private val finalHeightWrapContent: Boolean,
    private val progressArea: ConstraintLayout,
    private val bottomInfo: LinearLayout,
    private val progressTexts: List<View>,
    private val onEnd: () -> Unit
) : AnimatorListenerAdapter() {
    /**
     * Passes everything through unchanged; the size and layout work happens in
     * finishSizeTransition.
     */
    override fun onAnimationEnd(animation: Animator) {
        hudView.finishSizeTransition(
            endWidth,
            endHeight,
            finalHeightWrapContent,
            progressArea,
            bottomInfo,
            progressTexts,
            onEnd
        )
    }

    /**
     * Cancel is handled the same way as end, so an interrupted animation is finished with the same
     * final size and onEnd callback as a completed one.
     */
    override fun onAnimationCancel(animation: Animator) {
        hudView.finishSizeTransition(
            endWidth,
            endHeight,
            finalHeightWrapContent,
            progressArea,
            bottomInfo,
            progressTexts,
            onEnd
        )
    }
}
