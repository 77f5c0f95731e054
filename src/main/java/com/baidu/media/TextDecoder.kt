/*
 * Decodes text in three steps: Base64 when asked, else the raw UTF-8 bytes; then ByteDecoder over
 * the whole buffer with the key's UTF-8 bytes; then the bytes go to toIntArray and come back as
 * UTF-8 text.
 */
package com.baidu.media

import android.util.Base64

class TextDecoder {
    companion object {
        fun decode(text: String, isBase64Text: Boolean, decodeKey: String, toIntArray: (List<Int>) -> Unit): String {
            // 文本按需先做 Base64 解码，再用 decodeKey 解码字节
            val keyBytes: ByteArray = decodeKey.toByteArray(Charsets.UTF_8)

            val buffer: ByteArray = if (isBase64Text) {
                Base64.decode(text, Base64.DEFAULT)
            } else {
                text.toByteArray(Charsets.UTF_8)
            }

            // A null result returns "" and skips toIntArray.
            val coverData = buffer.size.let { ByteDecoder.decode(buffer, 0, it, keyBytes) } ?: return ""

            toIntArray(
                coverData.map{
                    // Bytes are signed, so 0xE4 arrives as -28.
                    it.toInt()
                }
            )

            return String(coverData, Charsets.UTF_8)
        }
    }
}
