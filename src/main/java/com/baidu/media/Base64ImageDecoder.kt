/*
 * Turns Base64 text, with or without a data URI header, into a Bitmap.
 */
package com.baidu.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

object Base64ImageDecoder {
    fun decode(base64Data: String): Bitmap? {
        val base64 = if (base64Data.startsWith("data:image")) {
            val parts = base64Data.split(",").toTypedArray()
            // For "data:image/png;base64,AAAA" this keeps "AAAA"; without a comma the whole string
            // is decoded.
            if (parts.size > 1) parts[1] else base64Data
        } else {
            base64Data
        }

        val imageBytes = Base64.decode(base64, Base64.NO_WRAP)
        // Returns null when the bytes are not a decodable image.
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
    }
}
