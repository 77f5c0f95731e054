/*
 * Decodes a thumbnail of the image file at the given path, bounded by the configured upload width
 * in both dimensions.
 */
package com.dradenor.fusesearch.camera

import android.graphics.Bitmap
import com.baidu.homework.common.utils.BitmapUtil
import com.dradenor.fusesearch.PhotoConfig
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class LoadThumbnailBitmap(private val path: String) :
    suspend (CoroutineScope) -> Bitmap? {
    override suspend fun invoke(scope: CoroutineScope) = try {
        val f = File(path)
        val size = PhotoConfig.MAX_ORAL_UPLAOD_IMAGE_WIDTH
        BitmapUtil.getThumbnailBitmapFromFile(f, size, size)
    } catch (e: NullPointerException) {
        // A NullPointerException while decoding yields null instead of a bitmap; any other
        // exception propagates.
        null
    }
}
