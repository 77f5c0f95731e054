/*
 * Holds pure sizing rules that decide when a tablet uses the 16:9 web layout and that compute the
 * largest 16:9 box fitting inside a container.
 */
package com.dradenor.yike.ai.teaching.activity

import com.baidu.media.MathUtil2

object CameraH5LayoutHelper {

    const val EXTRA_WEB_PAD_LAYOUT = "webPadLayout"
    /**
     * The default is the same as the 16:9 value, so an absent extra selects 16:9.
     */
    const val WEB_PAD_LAYOUT_DEFAULT = 1
    const val WEB_PAD_LAYOUT_RATIO_16_9 = 1

    private const val WEB_RATIO_16_9 = 16f / 9f

    data class LayoutSize(
        val width: Int,
        val height: Int
    )

    fun shouldApplyPadRatioLayout(isPad: Boolean, webPadLayout: Int): Boolean {
        return isPad && webPadLayout == WEB_PAD_LAYOUT_RATIO_16_9
    }

    /**
     * For a 2560x1600 container the ratio is 1.6, so width is kept and the box is 2560x1440. For
     * 1920x800 the ratio is 2.4, so height is kept and width is 800*16/9, truncated to 1422.
     */
    fun calculateContained16By9Size(containerWidth: Int, containerHeight: Int): LayoutSize {
        // Non-positive sizes return before the ratio is computed, which avoids dividing by a zero
        // height.
        if (containerWidth <= 0 || containerHeight <= 0) {
            return LayoutSize(
                width = MathUtil2.coerceAtLeast(containerWidth, 0),
                height = MathUtil2.coerceAtLeast(containerHeight, 0)
            )
        }

        val containerRatio = containerWidth.toFloat() / containerHeight.toFloat()
        return if (containerRatio > WEB_RATIO_16_9) {
            LayoutSize(
                width = (containerHeight * WEB_RATIO_16_9).toInt(),
                height = containerHeight
            )
        } else {
            LayoutSize(
                width = containerWidth,
                height = (containerWidth / WEB_RATIO_16_9).toInt()
            )
        }
    }
}
