/*
 * Reduces errors, file paths and URLs to short log values: an error's class name, a file's name
 * and size, or a truncated hash.
 */
package com.dradenor.yike.mvp.aioral.video.job

import java.io.File
import java.security.MessageDigest

internal object AiOralUploadLogSanitizer {
    private const val HASH_BYTES = 8

    /**
     * A null error yields "Unknown".
     */
    fun errorType(error: Throwable?): String =
        error?.javaClass?.simpleName ?: "Unknown"

    fun file(path: String): AiOralSafeFileLog {
        val file = File(path)
        // The size is 0 when the path is missing or is not a regular file.
        val safeFile = file.takeIf { it.isFile }
        return AiOralSafeFileLog(
            name = file.name,
            size = safeFile?.length() ?: 0L
        )
    }

    fun urlHash(url: String): String = hash(url)

    internal fun hash(value: String): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
        // The first 8 digest bytes become 16 lowercase hex characters.
        return bytes.take(HASH_BYTES).joinToString("") { byte -> "%02x".format(byte) }
    }
}
