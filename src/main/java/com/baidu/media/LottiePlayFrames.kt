package com.baidu.media

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

/**
 * Lottie helpers that play one frame range of the loaded animation.
 *
 * With an end action the range plays once and the action runs when it ends (the listener removes
 * itself, and a cancelled run does not call it). Without one the range keeps looping, as the
 * spinning part of a loading animation does.
 */
fun LottieAnimationView.playFrames(minFrame: Int, maxFrame: Int, onEnd: (() -> Unit)? = null) {
    setMinAndMaxFrame(minFrame, maxFrame)
    repeatCount = if (onEnd == null) LottieDrawable.INFINITE else 0
    if (onEnd != null) {
        addAnimatorListener(object : AnimatorListenerAdapter() {
            private var cancelled = false

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
            }

            override fun onAnimationEnd(animation: Animator) {
                removeAnimatorListener(this)
                if (!cancelled) {
                    onEnd()
                }
            }
        })
    }
    playAnimation()
}

/** Plays the frame range once, then runs [endAction]. */
fun LottieAnimationView.playFramesWithEndAction(minFrame: Int, maxFrame: Int, endAction: () -> Unit) {
    playFrames(minFrame, maxFrame, endAction)
}

/**
 * The voice ball turning down to rest: the frame range plays once. (LottiePlayFrames' neighbours of the voice input
 * name the two turns rotateDown / rotateUp.)
 */
fun LottieAnimationView.rotateDown(minFrame: Int, maxFrame: Int) {
    speed = 1f
    playFrames(minFrame, maxFrame) {}
}

/** The voice ball turning while it listens: the frame range loops at [speed]. */
fun LottieAnimationView.rotateUp(minFrame: Int, maxFrame: Int, speed: Float) {
    this.speed = speed
    playFrames(minFrame, maxFrame)
}
