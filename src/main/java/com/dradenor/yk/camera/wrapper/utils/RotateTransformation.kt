/*
 * Bitmap transformation that rotates clockwise by a fixed angle; the pool and target size are not
 * used.
 */
package com.dradenor.yk.camera.wrapper.utils

import android.graphics.Bitmap
import com.baidu.media.BitmapPool
import com.baidu.media.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

class RotateTransformation(// 需要顺时针旋转的角度
    private val rotateRotationAngle: Int
) : BitmapTransformation() {
    public override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return TransformationUtils.rotateImage(toTransform, rotateRotationAngle)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The angle is part of the cache key, so each angle is cached separately.
        messageDigest.update(("rotate$rotateRotationAngle").toByteArray(Charsets.UTF_8))
    }
}
