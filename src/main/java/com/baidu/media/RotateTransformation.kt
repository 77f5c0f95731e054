/*
 * Rotates Coil images by a fixed angle and reuses one Matrix, built at construction, for every
 * bitmap. The cache key joins the class name and the angle, so results for different angles are
 * cached separately.
 */
package com.baidu.media

import android.graphics.Bitmap
import android.graphics.Matrix

internal class RotateTransformation(private val angle: Int) : coil.transform.Transformation {

    /**
     * The cache key comes from the angle.
     */
    private val key = "${RotateTransformation::class.java.name}-$angle"
    private val matrix = Matrix().apply { postRotate(angle.toFloat()) }

    override suspend fun transform(input: Bitmap, size: coil.size.Size): Bitmap {
        // createBitmap with a matrix sizes the output to the rotated bounds, so 90 swaps width and
        // height; filter=true smooths non-right angles, and the requested size is ignored.
        return Bitmap.createBitmap(input, 0, 0, input.getWidth(), input.getHeight(), matrix, true)
    }

    override val cacheKey: String get() = key
}
