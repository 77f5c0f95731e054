/*
 * Turns a JSON-wrapped response into plaintext bytes. The Base64 body under the root key
 * "responseBase64" is decoded, and the X-CXYJ-Data-* header values are read into DecryptParams.
 * decryptBody then applies AES-GCM decryption and gzip decompression as those flags require.
 * Header names match case-insensitively. Argument and security failures inside decryptBody become
 * a DecryptResult with empty plaintext and a ResultCode2 code.
 */
package com.baidu.media

import org.json.JSONObject
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.ProviderException

/**
 * 解密网络请求响应的 helper 实现
 */
object ResponseDecryptHelperV1 {

    fun isGzip(jsonObject: JSONObject): Boolean {
        return isGzipEncoded(jsonObject)
    }

    @Throws(IOException::class)
    fun decryptResponseBytes(jsonObject: JSONObject, deviceSecret: String): ByteArray {
        // The error code is dropped, so a failed decryption yields an empty array, just as an
        // empty body does.
        val result = decryptResponse(jsonObject, deviceSecret)
        return result.plainText
    }

    fun isAesGcm(jsonObject: JSONObject): Boolean {
        return isAesGcmEncoded(jsonObject)
    }

    @JvmStatic
    fun isAesGcmEncoded(jsonObject: JSONObject): Boolean {
        return getHeader(jsonObject, "X-CXYJ-Data-Encrypt") == "aes-gcm"
    }

    @JvmStatic
    @Throws(IOException::class)
    fun decryptResponse(jsonObject: JSONObject, deviceSecret: String): DecryptResult {
        // Read from the root object only, never from "headers". A missing key gives "", which
        // decodes to zero bytes. Malformed Base64 throws IllegalArgumentException here, outside
        // the handling in decryptBody.
        val encrypted = findHeaderIgnoreCase(jsonObject, "responseBase64").let {
            java.util.Base64.getDecoder().decode(it.toByteArray(Charsets.UTF_8))
        }
        val isEncrypted = getHeader(jsonObject, "X-CXYJ-Data-Encrypt")
        val encoding = getHeader(jsonObject, "X-CXYJ-Data-Encoding")
        val nonce = getHeader(jsonObject, "X-CXYJ-Data-Nonce")
        LoggerHolder.current.info("ResponseDecryptHelperV1", "response body encrypted ? $isEncrypted, encoding $encoding, secret length ${deviceSecret.length}, $nonce $nonce")
        // The nonce header serves as the trace id, so only its first 12 characters reach the
        // decryptor.
        val decryptParams = DecryptParams(deviceSecret, isEncrypted, encoding, nonce)
        return decryptBody(decryptParams, encrypted)
    }

    @JvmStatic
    fun isGzipEncoded(jsonObject: JSONObject): Boolean {
        return getHeader(jsonObject, "X-CXYJ-Data-Encoding") == "gzip"
    }

    // 优先在 headers 对象中查找，没有 headers 对象时在根对象中查找
    private fun getHeader(jsonObject: JSONObject, key: String): String {
        // When a headers object exists, a key missing from it yields "" rather than null, so the
        // root is not searched.
        return (jsonObject.opt("headers") as? JSONObject)?.let {
            findHeaderIgnoreCase(it, key)
        } ?: findHeaderIgnoreCase(jsonObject, key)
    }

    private fun findHeaderIgnoreCase(headers: JSONObject, key: String): String {
        // Both names are lowercased before comparing, and the first match in iteration order wins.
        return headers.keys().asSequence().find {
            it.lowercase() == key.lowercase()
        }?.let {
            headers.optString(it, "") ?: ""
        } ?: ""
    }

    /**
     * 解密响应数据
     */
    @JvmStatic
    @Throws(IOException::class)
    fun decryptBody(params: DecryptParams, encryptedString: ByteArray): DecryptResult {
        val secret = AesGcmDecryptor.toFixedBytes(params.deviceSecret)
        try {
            // 区分 AES-GCM 和普通的模式
            val encrypted = if (params.isAesGcm) {
                // Decryption runs before decompression, so a gzip stream is expected inside the
                // ciphertext.
                AesGcmDecryptor.decrypt(encryptedString, secret, params.shortTraceId)
            } else {
                encryptedString
            }
            val decoded = if (params.isGzip) {
                GzipUtils.decompress(encrypted)
            } else {
                encrypted
            }
            return DecryptResult(plainText = decoded, error = ResultCode2.SUCCESS)
        } catch (e: IllegalArgumentException) {
            return DecryptResult(plainText = "".toByteArray(), error = ResultCode2.INPUT_INVALID)
        } catch (e: GeneralSecurityException) {
            return DecryptResult(plainText = "".toByteArray(), error = ResultCode2.GENERIC_SECURITY_EXCEPTION)
        } catch (e: ProviderException) {
            return DecryptResult(plainText = "".toByteArray(), error = ResultCode2.PROVIDER_EXCEPTION)
        }
    }
}
