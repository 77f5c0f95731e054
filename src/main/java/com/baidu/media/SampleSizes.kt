/*
 * Scaling math for decoding images: calculateInSampleSize picks a power-of-two subsample, and
 * computeScale and computeScaleFactor give the exact ratio to the target for Int and Double sizes.
 * FILL covers the target, with the smaller subsample and the larger scale, while FIT stays inside
 * it, with the larger subsample and the smaller scale.
 */
package com.baidu.media

import androidx.annotation.Px
import kotlin.math.max
import kotlin.math.min

internal object SampleSizes {

    /**
     * Calculate the in-sample-size for a given source and target size.
     * 计算bitmap的缩放数值，应该是2的指数倍
     */
    @JvmStatic
    fun calculateInSampleSize(
        @Px srcWidth: Int, @Px srcHeight: Int,
        @Px dstWidth: Int, @Px dstHeight: Int,
        scale: ScaleMode2
    ): Int {
        // Integer division followed by highestOneBit rounds each ratio down to a power of two, so
        // 1000/300=3 gives 2; a source smaller than the target gives 0, raised to 1 below, and a
        // zero target side throws ArithmeticException.
        val inDensityScale = Integer.highestOneBit(srcWidth / dstWidth)
        val inDensityHeightScale = Integer.highestOneBit(srcHeight / dstHeight)

        // Example, src 4000x3000 to dst 1000x1000: widths give 4 and heights 3 then 2; FILL takes
        // 2, keeping both sides at least the target, while FIT takes 4.
        val inSampleSize = when (scale) {
            ScaleMode2.FILL -> min(inDensityScale, inDensityHeightScale)
            ScaleMode2.FIT -> max(inDensityScale, inDensityHeightScale)
        }

        return MathUtils2.coerceAtLeast(inSampleSize, 1)
    }

    @JvmStatic
    fun computeScale(@Px srcWidth: Int, @Px srcHeight: Int, @Px dstWidth: Int, @Px dstHeight: Int, scale: ScaleMode2): Double {
        // Example, src 200x100 to dst 100x100: the width ratio is 0.5 and the height ratio 1.0, so
        // FILL returns 1.0 and FIT returns 0.5; a zero source side gives Infinity rather than
        // throwing.
        val widthScale = dstWidth.toDouble() / srcWidth
        val heightScale = dstHeight.toDouble() / srcHeight
        return when (scale) {
            ScaleMode2.FILL -> max(widthScale, heightScale)
            ScaleMode2.FIT -> min(widthScale, heightScale)
        }
    }

    @JvmStatic
    internal fun computeScaleFactor(@Px srcWidth: Double, @Px srcHeight: Double, @Px dstWidth: Double, @Px dstHeight: Double, scale: ScaleMode2): Double {
        val widthScale = dstWidth / srcWidth
        val heightScale = dstHeight / srcHeight
        return when (scale) {
            ScaleMode2.FILL -> max(widthScale, heightScale)
            ScaleMode2.FIT -> min(widthScale, heightScale)
        }
    }

}
