package com.baidu.media

import kotlin.math.min

object FileFormatDetector {
    private val SIGNATURES = mapOf(
        "FFD8FF" to "jpg",        // JPEG
        "89504E47" to "png",      // PNG
        "47494638" to "gif",      // GIF
        "52494646........57454250" to "webp",     // WebP
        "424D" to "bmp",          // BMP
        "504B0304" to "zip",      // ZIP/APK/DOCX...
        "25504446" to "pdf",      // PDF
        "D0CF11E0" to "doc",      // DOC
        "504B0506" to "docx",     // DOCX
        "504B0708" to "xlsx",     // XLSX
        "494433" to "mp3",        // MP3
        "52494646........57415645" to "wav",      // WAV
        "664C6143" to "flac",     // FLAC
        "0000001866747970" to "mp4", // MP4
        "4F676753" to "ogg",      // OGG
        "3026B2758E66CF11" to "wmv", // WMV
    )

    private fun ByteArray.toHexString(): String {
        // Each byte becomes two uppercase hex digits. Negative bytes wrap, so -1 becomes "FF" and
        // 10 becomes "0A".
        return joinToString("") { "%02X".format(it) }
    }

    fun detect(data: ByteArray): String? {
        return try {
            // An empty array yields null.
            if (data.size == 0) {
                return null
            }

            // Only the first 16 bytes or fewer are examined. For example, a 3-byte array gives a
            // 6-character string.
            val hexString = data.copyOfRange(0, min(16, data.size)).toHexString()
            // The first key in map iteration order that matches the start of the hex string wins,
            // where '.' in a key matches any digit. mapOf keeps declaration order.
            SIGNATURES.entries.firstOrNull { Regex("^" + it.key).containsMatchIn(hexString) }?.value
        } catch (e: IllegalArgumentException) {
            DebugLog.error("FileFormatDetector", "fromIndex is greater than toIndex", e)
            null
        } catch (e: IndexOutOfBoundsException) {
            DebugLog.error("FileFormatDetector", "fromIndex is less than zero or toIndex", e)
            null
        }
    }
}
