/*
 * At the end of a size-switch animation, swaps the switch button's icon to match its target size.
 * Because `cancel` also fires `onAnimationEnd`, this runs for cancelled switches too.
 */
package com.syronix.iot.pad.zpvirtualman.virtualmanview.fundamental.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.ImageView
import com.baidu.media.Logger3
import com.syronix.iot.zpvirtualman.R

internal class SwitchAnimatorListener(
    private val toSmall: Boolean,
    private val switchButton: ImageView
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        Logger3.i(SmallVirtualManView.TAG, "switch animation end, toSmall=$toSmall")
        switchButton.setBackgroundResource(
            if (toSmall) R.drawable.iv_half_screen else R.drawable.iv_full_screen
        )
    }
}
