/*
 * Drives a one-shot bounce-in scale on a view: a ValueAnimator runs linearly over totalFrameCount
 * frames of frameDuration ms, each update turns elapsed time into a fractional frame, and that
 * frame is interpolated between keyframes to set scaleX and scaleY. Instances come only from the
 * with factories, and the pivot reads the view size at the moment start is called.
 */
package com.dradenor.yike.mvp.plugin.aibanxue.view

import android.animation.ValueAnimator
import android.view.View

class AiBxBounceScaleAnimation private constructor(
    private val targetView: View,
    private val frameDuration: Long = 66,
    private val totalFrameCount: Int = 16,
    private val pivotX: Int = -1,
    private val pivotY: Int = -1
)  {
    private val totalDuration = totalFrameCount * frameDuration

    /**
     * Frame number to scale: the view grows from 0 to full size by frame 4, overshoots to 1.15 at
     * frame 6, dips to 0.98 at frame 11 and settles at 1.0 on frame 16.
     */
    private val keyFrameScaleMap = mapOf(
        0 to 0.0f,
        4 to 1.0f,
        5 to 1.13f,
        6 to 1.15f,
        9 to 1.02f,
        11 to 0.98f,
        16 to 1.0f
    )

    /**
     * 根据当前帧计算对应的缩放比例
     */
    private fun calculateScaleByFrame(currentFrame: Float): Float {
        // Linear interpolation within the first keyframe segment containing the frame, e.g. frame
        // 5.5 lies in 5..6, ratio 0.5, scale 1.13 + 0.02 × 0.5 = 1.14. A frame on a shared
        // boundary matches the earlier segment, and one outside 0..16 gives 1.0.
        val frames = keyFrameScaleMap.keys.sorted()
        for (i in 0 until frames.size - 1) {
            val frameStart = frames[i]
            val frameEnd = frames[i + 1]
            val scaleStart = keyFrameScaleMap[frameStart] ?: 1.0f
            val scaleEnd = keyFrameScaleMap[frameEnd] ?: 1.0f
            if (currentFrame >= frameStart && currentFrame <= frameEnd) {
                val ratio = (currentFrame - frameStart) / (frameEnd - frameStart)
                return scaleStart + (scaleEnd - scaleStart) * ratio
            }
        }
        return 1.0f
    }

    companion object {
        fun with(view: View): AiBxBounceScaleAnimation {
            return AiBxBounceScaleAnimation(view)
        }

        /**
         * 初始化轴心位置
         */
        fun with(
            view: View,
            pivotX: Int,
            pivotY: Int
        ): AiBxBounceScaleAnimation {
            return AiBxBounceScaleAnimation(view, 66L, 16, pivotX, pivotY)
        }
    }

    private fun initPivot() {
        // -1 on either axis leaves the view's pivot untouched; otherwise a value of at most 1 is
        // multiplied by the view's width or height, and a larger one is used as pixels.
        if (pivotX != -1 && pivotY != -1) {
            targetView.pivotX = if (pivotX <= 1f) {
                targetView.width * pivotX.toFloat()
            } else {
                pivotX.toFloat()
            }
            targetView.pivotY = if (pivotY <= 1f) {
                targetView.height * pivotY.toFloat()
            } else {
                pivotY.toFloat()
            }
        }
    }

    private fun isViewValidForUpdate(view: View): Boolean {
       return view.isAttachedToWindow
    }

    fun start() {
        initPivot()

        // With the defaults the animated value runs 0..1056 ms (16 × 66), and the null
        // interpolator makes it linear, so dividing by 66 gives frames 0..16.
        val animator = ValueAnimator.ofFloat(0f, totalDuration.toFloat()).apply {
            duration = totalDuration
            interpolator = null
            addUpdateListener { animation ->
                val animatedFraction = (animation.animatedValue as? Float) ?: return@addUpdateListener
                val currentFrame = animatedFraction / frameDuration
                val scale = calculateScaleByFrame(currentFrame)

                try {
                    // Updates are skipped, not failed, while the view is detached; the animator
                    // itself keeps running to its end.
                    if (isViewValidForUpdate(targetView)) {
                        targetView.scaleX = scale
                        targetView.scaleY = scale
                    }
                } catch (e: Exception) {
                }
            }
        }
        animator.start()
    }
}
