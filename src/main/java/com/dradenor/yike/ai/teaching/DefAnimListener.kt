/*
 * Gives empty bodies for all four animator callbacks, so subclasses override only the events they
 * need.
 */
package com.dradenor.yike.ai.teaching

import android.animation.Animator

open class DefAnimListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
