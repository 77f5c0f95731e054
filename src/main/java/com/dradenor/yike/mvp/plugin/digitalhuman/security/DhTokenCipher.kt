/*
 * Decrypts a Base64 AES/CBC token into a UTF-8 string, using the SHA-256 digest of the app key as
 * the key. Any failure is caught, logged by exception class name only, and turned into null.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.security

import android.util.Base64
import com.dradenor.yike.mvp.plugin.digitalhuman.DhLog
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * accessToken 本地解密工具。
 */
object DhTokenCipher {
    fun decrypt(cipherB64: String, appKey: String): String? = runCatching {
        // SHA-256 always yields 32 bytes, so the cipher runs as AES-256 whatever the length of
        // appKey.
        val keyBytes = MessageDigest.getInstance("SHA-256").digest(appKey.toByteArray(Charsets.UTF_8))
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val secretKey = SecretKeySpec(keyBytes, "AES")
        val ivBytes = keyBytes.copyOf(16)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(ivBytes))
        val decrypted = cipher.doFinal(Base64.decode(cipherB64, Base64.NO_WRAP))
        String(decrypted, Charsets.UTF_8)
    }.onFailure { throwable ->
        DhLog.L_LOGIC.e("DhTokenCipher", "[TOKEN] accessToken 解密失败: ${throwable.javaClass.simpleName}")
    }.getOrNull()
}
