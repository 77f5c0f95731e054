/*
 * Decrypts AES-GCM data using sizes from Aes128Params. toFixedBytes fits a string to the key size
 * for decrypt's key argument. decrypt checks all lengths before it builds a new Cipher on each
 * call.
 */
package com.baidu.media

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/GCM decryptor.
 */
internal object AesGcmDecryptor {

    private val sizes = Aes128Params
    private val keySize = sizes.keySize
    private val ivSize = sizes.ivSize
    private val tagSize = sizes.tagSize

    /**
     * Wraps the input as a length-fixed byte array: truncated when longer, zero-padded when shorter.
     */
    fun toFixedBytes(input: String?, length: Int = keySize): ByteArray {
        // Null input adds no bytes, so the result is all padding.
        val bytes = input?.toByteArray() ?: byteArrayOf()

        if (bytes.size >= length) {
            // Example: "abcdef" with length 4 gives the bytes of "abcd"; with length 8, those six
            // bytes are followed by two zeros.
            return bytes.copyOfRange(0, length)
        } else {
            return ByteArray(length).also { System.arraycopy(bytes, 0, it, 0, bytes.size) }
        }
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decrypt(data: ByteArray, key: ByteArray, iv: String): ByteArray {
        // Wrong lengths fail fast with IllegalArgumentException, before any JCE call is made.
        if (key.size != keySize) {
            throw IllegalArgumentException("${sizes.name} key must be ${sizes.keySize} bytes")
        }

        if (data.size <= ivSize) {
            throw IllegalArgumentException("Cipher data too short")
        }

        if (iv.length != ivSize) {
            throw IllegalArgumentException("iv size is not $ivSize bytes")
        }

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val secretKey = SecretKeySpec(key, "AES")
        // tagSize is the GCM tag length in bits.
        val parameterSpec = GCMParameterSpec(tagSize, iv.toByteArray())
        cipher.init(Cipher.DECRYPT_MODE, secretKey, parameterSpec)

        // data must be the ciphertext followed by the tag; if the tag check fails, doFinal throws
        // a BadPaddingException subtype.
        return cipher.doFinal(data)
    }

    private val random = SecureRandom()
}
