/*
 * Turns drawables into bitmaps, works out downsampling and resize sizes, and shrinks image files
 * into JPEG files in an app cache folder. There are two compression paths. The camera path decodes
 * a bounded thumbnail, rotates it if needed and lowers JPEG quality in steps of ten until the file
 * fits. The AI Paper path first tries one quality at full size; if that is too big, it scales the
 * long edge down and binary-searches the quality. Both paths write into the same cache folder with
 * the same file-name prefix, which is what lets clearCompressedFiles find and delete their output.
 */
package com.dradenor.yk.camera.wrapper.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.utils.BitmapUtil
import com.dradenor.yk.camera.wrapper.event.AiPaperAnalysisLog
import com.dradenor.yk.utils.ExifUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.roundToInt

class ImageUtils {
    companion object {
        /**
         * Shared by compressImage, writeCompressedBytes and clearCompressedFiles; the cleanup only
         * finds files written under this folder name.
         */
        private const val CACHE_DIR_NAME = "image_cache"
        /**
         * Only files starting with this prefix are deleted by clearCompressedFiles, so other files
         * in the folder survive a cleanup.
         */
        private const val COMPRESS_FILE_PREFIX = "compressed_"

        // drawable to bitmap
        fun drawable2Bitmap(drawable: Drawable?): Bitmap? {
            if (drawable == null) {
                return null
            }
            // A BitmapDrawable hands back its own bitmap object rather than a drawn copy, so a
            // caller that recycles the result also affects the drawable.
            if (drawable is BitmapDrawable && drawable.bitmap != null) {
                return drawable.bitmap
            }
            // A drawable with no positive intrinsic size falls back to a 1x1 bitmap instead of
            // failing in createBitmap.
            val bitmap = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
                // Any non-opaque drawable gets ARGB_8888 to keep alpha; fully opaque ones use
                // RGB_565, which takes half the memory per pixel.
                val config = if (drawable.opacity != PixelFormat.OPAQUE) {
                    Bitmap.Config.ARGB_8888
                } else {
                    Bitmap.Config.RGB_565
                }
                Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    config
                )
            } else {
                val config = if (drawable.opacity != PixelFormat.OPAQUE) {
                    Bitmap.Config.ARGB_8888
                } else {
                    Bitmap.Config.RGB_565
                }
                Bitmap.createBitmap(1, 1, config)
            }

            val canvas = Canvas(bitmap)
            // The bounds must match the canvas before draw, or the drawable paints at its old
            // bounds and may leave the bitmap partly empty.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }

        /**
         * Returns the largest power-of-two divisor for use in downscaling a bitmap
         * that will not result in the scaling past the desired dimensions.
         *
         * @param actualWidth Actual width of the bitmap
         * @param actualHeight Actual height of the bitmap
         * @param desiredWidth Desired width of the bitmap
         * @param desiredHeight Desired height of the bitmap
         */
        fun findBestSampleSize(
            actualWidth: Int,
            actualHeight: Int,
            desiredWidth: Int,
            desiredHeight: Int
        ): Int {
            val wr = actualWidth / desiredWidth.toDouble()
            val hr = actualHeight / desiredHeight.toDouble()
            // The larger ratio is used so that neither side ends up smaller than desired. Example:
            // 4000x3000 toward 1000x1000 gives ratios 4 and 3, and n doubles 1→2→4, then stops
            // because 8 > 4, so the result is 4.
            val ratio = Math.max(wr, hr)
            var n = 1.0f
            while (n * 2 <= ratio) {
                n *= 2.0f
            }
            return n.toInt()
        }

        /**
         * Scales one side of a rectangle to fit aspect ratio.
         *
         * @param maxPrimary Maximum size of the primary dimension (i.e. width for
         * max width), or zero to maintain aspect ratio with secondary
         * dimension
         * @param maxSecondary Maximum size of the secondary dimension, or zero to
         * maintain aspect ratio with primary dimension
         * @param actualPrimary Actual size of the primary dimension
         * @param actualSecondary Actual size of the secondary dimension
         */
        fun getResizedDimension(
            maxPrimary: Int, maxSecondary: Int, actualPrimary: Int,
            actualSecondary: Int
        ): Int {
            // Example of the both-limits case below: maxPrimary 800, maxSecondary 600, actual
            // 4000x2000. The ratio is 0.5, so 800 scales the secondary side to 400, which fits,
            // and 800 is returned. With maxSecondary 300 instead, 300 / 0.5 gives 600.
            if (maxPrimary == 0 && maxSecondary == 0) {
                return actualPrimary
            }
            if (maxPrimary == 0) {
                val ratio = maxSecondary.toDouble() / actualSecondary
                return (actualPrimary * ratio).toInt()
            }
            if (maxSecondary == 0) {
                // With only the primary side capped, the cap is returned even when the actual size
                // is smaller, so this can scale up as well as down.
                return maxPrimary
            }
            val ratio = actualSecondary.toDouble() / actualPrimary
            var resized = maxPrimary
            val resizedSecondary = resized * ratio
            if (resizedSecondary > maxSecondary) {
                resized = (maxSecondary / ratio).toInt()
            }
            return resized
        }

        fun compressImage(
            filePath: String?,
            fromCamera: Boolean,
            rotateAngle: Int,
            maxSizeInBytes: Int = 1024 * 1024
        ): String? {
            var fos: FileOutputStream? = null
            var originalBitmap: Bitmap? = null
            var compressedFile: File? = null
            
            try {
                val context = BaseAppManager.getApplication()
                val cacheDir = File(context.cacheDir, CACHE_DIR_NAME)
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
                val compressedFileName =
                    "${COMPRESS_FILE_PREFIX}${System.currentTimeMillis()}.jpg"
                compressedFile = File(cacheDir, compressedFileName)

                // The decode is bounded to 1440x1440 before compressing, which limits memory use.
                // A null file or a failed decode ends with null before any file is written.
                originalBitmap = BitmapUtil.getThumbnailBitmapFromFile(
                    filePath?.let { File(it) },
                    1440,
                    1440
                ) ?: return null

                val bitmapForCompress = if (fromCamera) {
                    // The rotated bitmap replaces originalBitmap, so the finally block recycles
                    // the rotated one.
                    originalBitmap = ExifUtils.rotateImageByAngle(originalBitmap, rotateAngle)
                    originalBitmap ?: return null
                } else {
                    originalBitmap
                }

                // Quality steps down 100, 90, …, 10, giving at most ten passes. Each pass reopens
                // the stream, which truncates the same file before the new JPEG is written.
                var compressRatio = 100
                do {
                    fos?.close()
                    fos = FileOutputStream(compressedFile)
                    bitmapForCompress.compress(Bitmap.CompressFormat.JPEG, compressRatio, fos)
                    fos.flush()

                    // Over the limit, the file is deleted before the next pass. If quality 10
                    // still overflows, the file is gone, and the check below returns null.
                    if (compressedFile.length() > maxSizeInBytes) {
                        compressRatio -= 10
                        compressedFile.delete()
                    } else {
                        break
                    }
                } while (compressRatio >= 10)

                return if (compressedFile.exists() && compressedFile.length() > 0) {
                    compressedFile.absolutePath
                } else {
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A file left half-written by an exception is removed, so the cache does not keep
                // an unreadable file.
                if (compressedFile != null && compressedFile.exists()) {
                    compressedFile.delete()
                }
                return null
            } finally {
                fos?.close()
                originalBitmap?.recycle()
            }
        }

        /**
         * 对 AI Paper 图片进行压缩，压缩后的文件路径。
         *
         * 函数内部合约约束：
         * 1. 输出路径为 [CACHE_DIR_NAME] 目录下的临时文件，文件名以 [COMPRESS_FILE_PREFIX] 开头。
         * 2. 成功时返回可读取的文件绝对路径，失败时返回 `null`。
         *
         * @param filePath 原始图片的绝对路径。
         * @param maxSizeInBytes 压缩产物允许的文件最大字节数。
         * @param firstCompressQuality 首次JPEG品质，记为 q1。
         * @param maxLongEdge 生成的压缩图片长边最大值（像素）。
         * @param minCompressQuality 二分初始最小品质，记为 lo，取值约束在 [1, q1] 内。
         * @return 压缩后文件的绝对路径，失败返回 `null`。
         */
        fun compressImageForAiPaper(
            filePath: String?,
            maxSizeInBytes: Int,
            firstCompressQuality: Int = 85,
            maxLongEdge: Int = 2500,
            minCompressQuality: Int = 40,
        ): String? {
            // Steps run in this order: the file is checked, then decoded at full size, then tried
            // once at the first quality. Scaling and the quality search happen only when that
            // first result is over the limit.
            if (filePath.isNullOrEmpty()) {
                return null
            }

            var sourceBitmap: Bitmap? = null
            var outputBitmap: Bitmap? = null
            try {
                val originalFile = File(filePath)
                val originalExists = originalFile.exists()
                if (!originalExists || originalFile.length() <= 0L) {
                    AiPaperAnalysisLog.error("compress fail path=$filePath beforeSize=0")
                    return null
                }

                // This decode has no sample size, so the full-resolution bitmap is held in memory
                // until it is recycled.
                val decodedBitmap = BitmapFactory.decodeFile(originalFile.absolutePath) ?: return null
                sourceBitmap = decodedBitmap
                // The first quality is clamped to 1..100, and it also becomes the upper bound of
                // the later search.
                val actualFirstCompressQuality = firstCompressQuality.coerceIn(1, 100)
                val beforeLogBody =
                    "path=$filePath beforeSize=${originalFile.length()} beforeWidth=${decodedBitmap.width} beforeHeight=${decodedBitmap.height}"

                val firstCompressedBytes = compressBitmapToBytes(decodedBitmap, actualFirstCompressQuality)
                    ?: run {
                        if (!decodedBitmap.isRecycled) {
                            decodedBitmap.recycle()
                        }
                        return null
                    }
                // When the first try fits, the image keeps its original size, and the logged size
                // after compression equals the decoded size.
                if (firstCompressedBytes.size <= maxSizeInBytes) {
                    val finalPath = writeCompressedBytes(firstCompressedBytes)
                    AiPaperAnalysisLog.logic(
                        "compress success $beforeLogBody afterSize=${firstCompressedBytes.size} afterWidth=${decodedBitmap.width} afterHeight=${decodedBitmap.height}"
                    )
                    if (!decodedBitmap.isRecycled) {
                        decodedBitmap.recycle()
                    }
                    return finalPath
                }

                // A long edge of zero or less is raised to 1 so the scale factor stays positive.
                val scaledBitmap = scaleBitmapIfNeeded(decodedBitmap, maxLongEdge.coerceAtLeast(1))
                // scaleBitmapIfNeeded returns the same instance when no scaling was needed.
                // Tracking outputBitmap only for a new instance keeps the source from being
                // recycled twice.
                if (scaledBitmap != decodedBitmap) {
                    outputBitmap = scaledBitmap
                }

                // The floor is clamped into 1..q1 so the search range is never empty. Examples: 40
                // with q1 85 stays 40; 40 with q1 30 becomes 30; 0 becomes 1.
                val minQuality = minCompressQuality.coerceIn(1, actualFirstCompressQuality)
                val bestResult = findBestJpegByBinarySearch(
                    bitmap = scaledBitmap,
                    maxSizeInBytes = maxSizeInBytes,
                    minQuality = minQuality,
                    maxQuality = actualFirstCompressQuality,
                )
                if (bestResult == null) {
                    // The scaled copy is recycled separately from the source only when they are
                    // different objects.
                    if (scaledBitmap != decodedBitmap && !scaledBitmap.isRecycled) {
                        scaledBitmap.recycle()
                    }
                    if (!decodedBitmap.isRecycled) {
                        decodedBitmap.recycle()
                    }
                    return null
                }

                val finalPath = writeCompressedBytes(bestResult.data)
                AiPaperAnalysisLog.logic(
                    "compress success $beforeLogBody afterSize=${bestResult.data.size} afterWidth=${scaledBitmap.width} afterHeight=${scaledBitmap.height}"
                )
                if (scaledBitmap != decodedBitmap && !scaledBitmap.isRecycled) {
                    scaledBitmap.recycle()
                }
                if (!decodedBitmap.isRecycled) {
                    decodedBitmap.recycle()
                }
                return finalPath
            } catch (throwable: Exception) {
                throwable.printStackTrace()
                AiPaperAnalysisLog.error("compress fail path=$filePath", throwable)
                return null
            } finally {
                // Explicit recycles above handle the normal returns. This block covers exceptions,
                // and its isRecycled checks stop a second recycle of the same bitmap.
                if (outputBitmap != null && outputBitmap !== sourceBitmap && !outputBitmap.isRecycled) {
                    outputBitmap.recycle()
                }
                if (sourceBitmap != null && !sourceBitmap.isRecycled) {
                    sourceBitmap.recycle()
                }
            }
        }

        private fun compressBitmapToBytes(bitmap: Bitmap, quality: Int): ByteArray? {
            return try {
                // The return inside use leaves the whole function with null, and use still closes
                // the stream on that path.
                ByteArrayOutputStream().use { outputStream ->
                    val success = bitmap.compress(
                        Bitmap.CompressFormat.JPEG,
                        quality.coerceIn(1, 100),
                        outputStream
                    )
                    // compress reporting false counts as failure rather than returning a possibly
                    // empty array.
                    if (!success) {
                        return null
                    }
                    outputStream.toByteArray()
                }
            } catch (_: Exception) {
                null
            }
        }

        private fun scaleBitmapIfNeeded(bitmap: Bitmap, maxLongEdge: Int): Bitmap {
            val originalWidth = bitmap.width
            val originalHeight = bitmap.height
            val originalLongEdge = max(originalWidth, originalHeight)
            if (originalLongEdge <= maxLongEdge) {
                return bitmap
            }

            // Both sides keep the same factor. Example: 4000x3000 with a long edge of 2500 gives
            // 0.625 and 2500x1875. coerceAtLeast(1) keeps very thin images from rounding a side to
            // zero.
            val scale = maxLongEdge.toFloat() / originalLongEdge.toFloat()
            val targetWidth = (originalWidth * scale).roundToInt().coerceAtLeast(1)
            val targetHeight = (originalHeight * scale).roundToInt().coerceAtLeast(1)
            return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true)
        }

        private fun findBestJpegByBinarySearch(
            bitmap: Bitmap,
            maxSizeInBytes: Int,
            minQuality: Int,
            maxQuality: Int,
        ): CompressSearchResult? {
            // The search treats JPEG size as rising with quality. Each fitting quality is recorded
            // and the search moves higher; each oversize quality lowers the top. Example with
            // range 40..85: the first try is 62; if it fits, the next range is 63..85.
            var left = minQuality
            var right = maxQuality
            var bestData: ByteArray? = null
            var bestQuality = -1
            while (left <= right) {
                // The unsigned shift halves the sum without a sign problem even if left + right
                // overflowed Int.
                val middleQuality = (left + right) ushr 1
                // A single failed compression ends the whole search with null, so the caller gives
                // up instead of using a partial result.
                val compressedBytes = compressBitmapToBytes(bitmap, middleQuality) ?: return null
                if (compressedBytes.size <= maxSizeInBytes) {
                    bestQuality = middleQuality
                    bestData = compressedBytes
                    left = middleQuality + 1
                } else {
                    right = middleQuality - 1
                }
            }
            return if (bestData != null) {
                CompressSearchResult(
                    quality = bestQuality,
                    data = bestData
                )
            } else {
                // If no quality in the range fits, quality 1 is used, and its bytes are returned
                // even when they are still larger than the limit.
                compressBitmapToBytes(bitmap, 1)?.let { fallbackData ->
                    CompressSearchResult(
                        quality = 1,
                        data = fallbackData
                    )
                }
            }
        }

        private fun writeCompressedBytes(data: ByteArray): String? {
            return try {
                val context = BaseAppManager.getApplication()
                val cacheDir = File(context.cacheDir, CACHE_DIR_NAME)
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
                // The name comes from the current time in milliseconds, under the shared prefix,
                // so clearCompressedFiles can match it later.
                val compressedFileName = "${COMPRESS_FILE_PREFIX}${System.currentTimeMillis()}.jpg"
                val compressedFile = File(cacheDir, compressedFileName)
                compressedFile.outputStream().use { outputStream ->
                    outputStream.write(data)
                    outputStream.flush()
                }
                // An empty or missing file after writing counts as failure, and null is returned;
                // I/O exceptions are caught and also give null.
                if (compressedFile.exists() && compressedFile.length() > 0L) {
                    compressedFile.absolutePath
                } else {
                    null
                }
            } catch (_: Exception) {
                null
            }
        }

        fun clearCompressedFiles() {
            try {
                val context = BaseAppManager.getApplication()
                val cacheDir = File(context.cacheDir, CACHE_DIR_NAME)
                if (cacheDir.exists()) {
                    // listFiles can return null, for example when the folder is unreadable, so the
                    // loop is skipped in that case.
                    val files = cacheDir.listFiles()
                    files?.forEach { file ->
                        if (file.name.startsWith(COMPRESS_FILE_PREFIX)) {
                            file.delete()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Pairs the chosen quality with its JPEG bytes; quality is 1 when the result comes from
         * the fallback compression.
         */
        data class CompressSearchResult(
            val quality: Int,
            val data: ByteArray,
        )
    }
}
