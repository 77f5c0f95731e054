package com.syronix.iot.pad.zphandwrite.canvas.ext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import androidx.annotation.ColorInt
import java.io.File
import java.io.FileOutputStream

/*
 * Stand-in for the handwriting library's bitmap helpers (the maker's separate drawing library is
 * not available): saving a canvas bitmap and building the transition image from it.
 */

/**
 * Writes the bitmap as PNG to [filePath]/[fileName], or to the app cache dir when [filePath] is
 * null or empty. Returns the absolute path, or null when writing failed.
 */
fun Bitmap.saveBitmap(context: Context, fileName: String, filePath: String?): String? {
    return try {
        val dir = if (filePath.isNullOrEmpty()) context.cacheDir else File(filePath)
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, fileName)
        FileOutputStream(file).use { out ->
            if (!compress(Bitmap.CompressFormat.PNG, 100, out)) return null
            out.flush()
        }
        file.absolutePath
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/** Returns a copy whose transparent background is filled with [backgroundColor]. */
fun Bitmap.replaceBitmapColor(@ColorInt backgroundColor: Int): Bitmap? {
    if (width <= 0 || height <= 0) return null
    val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    canvas.drawColor(backgroundColor)
    canvas.drawBitmap(this, 0f, 0f, null)
    return result
}

/**
 * Crops to the drawn content (pixels that are neither transparent nor [backgroundColor]) plus
 * [padding] on each side, on a [backgroundColor] background. Returns null when nothing is drawn.
 */
fun Bitmap.cropBitmapByColor(padding: Int, @ColorInt backgroundColor: Int): Bitmap? {
    val w = width
    val h = height
    if (w <= 0 || h <= 0) return null
    val pixels = IntArray(w * h)
    getPixels(pixels, 0, w, 0, 0, w, h)
    var left = w
    var top = h
    var right = -1
    var bottom = -1
    for (y in 0 until h) {
        for (x in 0 until w) {
            val p = pixels[y * w + x]
            if (Color.alpha(p) != 0 && p != backgroundColor) {
                if (x < left) left = x
                if (x > right) right = x
                if (y < top) top = y
                if (y > bottom) bottom = y
            }
        }
    }
    if (right < 0) return null
    val src = Rect(
        (left - padding).coerceAtLeast(0), (top - padding).coerceAtLeast(0),
        (right + 1 + padding).coerceAtMost(w), (bottom + 1 + padding).coerceAtMost(h)
    )
    val result = Bitmap.createBitmap(src.width(), src.height(), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    canvas.drawColor(backgroundColor)
    canvas.drawBitmap(this, src, Rect(0, 0, src.width(), src.height()), null)
    return result
}
