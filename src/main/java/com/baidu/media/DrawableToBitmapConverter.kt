/*
 * Turns a Drawable into a Bitmap with a requested config and size limit. A BitmapDrawable is
 * returned as is when its bitmap already has the wanted config and passes the size check. Any
 * other drawable is drawn into a newly allocated bitmap. Both the size check and the new bitmap's
 * size come from SampleSizes.computeScale, applied to the source dimensions and the limit taken
 * from maxSize. When dialogUtil.isOriginal(maxSize) holds, the source's own dimensions serve as
 * the limit.
 */
package com.baidu.media

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.WorkerThread

internal object DrawableToBitmapConverter {

    /**
     * 判断当前 Bitmap 的尺寸是否满足配置要求。
     */
    private fun isSizeSatisfied(allowSmaller: Boolean, bitmap: Bitmap, maxSize: ViewSize, scaleType: ScaleMode2): Boolean {
        // With allowSmaller set, any size passes, so only the config decides whether the original
        // bitmap is reused.
        if (allowSmaller) return true

        val currentScale = SampleSizes.computeScale(
            bitmap.width, bitmap.height,
            if (dialogUtil.isOriginal(maxSize)) bitmap.width else AppContextHelper.scaleDimension(maxSize.width, scaleType),
            if (dialogUtil.isOriginal(maxSize)) bitmap.height else AppContextHelper.scaleDimension(maxSize.height, scaleType),
            scaleType
        )

        // The bitmap is reused only when the computed scale is exactly 1.0; any other factor sends
        // the drawable through the redraw path.
        return currentScale == 1.0
    }

    /**
     * 判断当前 Bitmap 的配置是否满足期望。
     */
    private fun hasConfig(bitmap: Bitmap, config: Bitmap.Config?): Boolean {
        return bitmap.config == PlaybackController.safeConfig(config)
    }

    @WorkerThread
    fun drawableToBitmap(
        drawable: Drawable,
        config: Bitmap.Config?,
        maxSize: ViewSize,
        scaleType: ScaleMode2,
        allowSmaller: Boolean
    ): Bitmap {
        // A zero or negative intrinsic size falls back to 512, so, for example, a width of -1
        // gives a 512-pixel-wide source.
        fun requiredWidth(drawable: Drawable): Int = AppContextHelper.intrinsicWidth(drawable).takeIf { it > 0 } ?: 512
        fun requiredHeight(drawable: Drawable): Int = AppContextHelper.intrinsicHeight(drawable).takeIf { it > 0 } ?: 512

        // 如果是 BitmapDrawable 且不需要额外处理，直接返回原始 Bitmap
        if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            // Both checks must hold; a matching size with a different config still leads to a
            // redraw.
            if (hasConfig(bitmap, config) && isSizeSatisfied(allowSmaller, bitmap, maxSize, scaleType)) {
                return bitmap
            }
        }

        // 否则创建一个新的 Bitmap
        val mutableDrawable = drawable.mutate()

        // 获取 Drawable 的固有宽高，无效时取 512
        var intrinsicWidth = requiredWidth(mutableDrawable)
        var intrinsicHeight = requiredHeight(mutableDrawable)

        // 计算缩放比例
        val scale = SampleSizes.computeScale(
            intrinsicWidth, intrinsicHeight,
            if (dialogUtil.isOriginal(maxSize)) intrinsicWidth else AppContextHelper.scaleDimension(maxSize.width, scaleType),
            if (dialogUtil.isOriginal(maxSize)) intrinsicHeight else AppContextHelper.scaleDimension(maxSize.height, scaleType),
            scaleType
        )

        // 根据缩放比例计算目标宽高
        val targetWidth = RoundingUtils.roundDoubleToInt(intrinsicWidth * scale)
        val targetHeight = RoundingUtils.roundDoubleToInt(intrinsicHeight * scale)

        // 创建目标 Bitmap
        val bitmap = Bitmap.createBitmap(targetWidth, targetHeight, PlaybackController.safeConfig(config))

        // 设置 Drawable 的边界并绘制
        val oldLeft: Int = mutableDrawable.bounds.left
        val oldTop: Int = mutableDrawable.bounds.top
        val oldRight: Int = mutableDrawable.bounds.right
        val oldBottom: Int = mutableDrawable.bounds.bottom
        mutableDrawable.setBounds(0, 0, targetWidth, targetHeight)
        mutableDrawable.draw(Canvas(bitmap))

        // 恢复 Drawable 的原始边界
        mutableDrawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)
        return bitmap
    }
}
