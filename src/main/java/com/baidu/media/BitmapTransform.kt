/*
 * Suspending transform of a bitmap to a given Size2, identified by name().
 */
package com.baidu.media

import android.graphics.Bitmap

interface BitmapTransform {
    fun name(): String
    suspend fun transform(input: Bitmap, size: Size2): Bitmap
}
