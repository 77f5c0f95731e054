/*
 * Loads an image URL through Coil's shared ImageLoader into a software Bitmap, rotated unless the
 * angle is 0, and returns null on any failure other than cancellation.
 */
package com.baidu.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlin.coroutines.cancellation.CancellationException

suspend fun Context.loadBitmap(url: String, rotateAngle: Int): Bitmap? {
    // Hardware bitmaps are turned off because the CPU cannot read their pixels.
    val builder = ImageRequest.Builder(this)
        .data(url)
        .allowHardware(false)
    val request = if (rotateAngle == 0) {
        builder.build()
    } else {
        builder.transformations(RotateTransformation(rotateAngle)).build()
    }

    return try {
        // 使用 ImageLoader 直接获取 Drawable
        val imageLoader = Coil.imageLoader(this)
        // An ErrorResult, or a drawable that is not a BitmapDrawable, fails the cast and so lands
        // in the null branch below.
        val drawable = (imageLoader.execute(request) as SuccessResult).drawable
        (drawable as BitmapDrawable).bitmap
    } catch (e: CancellationException) {
        // Rethrown so that coroutine cancellation still propagates.
        throw e
    } catch (e: Exception) {
        null
    }
}
