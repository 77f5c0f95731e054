package com.dradenor.nlog.core

import java.security.MessageDigest

/**
 * Storage helpers of the nlog files. [getMD5] gives the lower-case hex MD5 of a text (used to name
 * a tracker's store, cached by [Md5Cache]), or null when the digest is not available.
 */
object NStorage {
    @JvmStatic
    fun getMD5(text: String): String? {
        return try {
            val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            val sb = StringBuilder(digest.size * 2)
            for (b in digest) {
                val v = b.toInt() and 0xff
                if (v < 0x10) sb.append('0')
                sb.append(Integer.toHexString(v))
            }
            sb.toString()
        } catch (e: Exception) {
            null
        }
    }
}
