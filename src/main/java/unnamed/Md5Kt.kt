/*
 * Hashes the string's bytes, encoded in the given charset, with MD5 and returns 32 lowercase hex
 * characters, or an empty string if MD5 is unavailable.
 */
package unnamed

import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun String.md5(charset: Charset = Charsets.UTF_8): String {
    return try {
        val md = MessageDigest.getInstance("MD5")
        val bytes = md.digest(this.toByteArray(charset))
        bytes.joinToString("") { byte -> String.format("%02x", byte) }
    } catch (e: NoSuchAlgorithmException) {
        ""
    }
}
