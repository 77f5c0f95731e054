package com.baidu.media

import com.baidu.android.common.security.RC4

/**
 * The cipher of the virtual man's authentication token: RC4 over [length] bytes of [data] from [offset] with [key],
 * the stream cipher the app's other server-data ciphers use. Null when there is nothing to decrypt.
 */
fun decrypt(data: ByteArray, offset: Int, length: Int, key: ByteArray): ByteArray? {
    if (length <= 0 || offset < 0 || offset + length > data.size) return null
    return RC4(key).decrypt(data.copyOfRange(offset, offset + length))
}

/** The hex digits of this text's UTF-8 bytes, two per byte (none for no text). */
fun String?.toHexString(): String = (this ?: "").toByteArray(Charsets.UTF_8).joinToString("") { "%02x".format(it) }
