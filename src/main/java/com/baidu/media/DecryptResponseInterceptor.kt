package com.baidu.media

import android.text.TextUtils
import com.syronix.iot.http.annotation.InterceptorTag
import com.syronix.iot.union.mod.logclient.LogFacade
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Response interceptor that decrypts encrypted response bodies.
 *
 * Decryption is attempted when the [X-CXYJ-Data-Encrypt] header is `aes-gcm`
 * (the nonce is then read from the [X-CXYJ-Data-Nonce] header) or when the
 * [X-CXYJ-Data-Encoding] header is `gzip`. Otherwise the original response is returned.
 *
 * The decrypted body takes its content type from the [x-origin-content-type] header,
 * falling back to the content type of the original body.
 */
@InterceptorTag(3000)
open class DecryptResponseInterceptor : Interceptor {

    /**
     * Read once when the interceptor is created; every response uses the same secret.
     */
    private val secret = DeviceUtils2.getDeviceSecret()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val original = chain.proceed(request)

        // A response without a body is passed through unchanged.
        val responseBody = original.body ?: return original

        // Read all response headers into a lowercase map for case-insensitive lookup
        val headerMap = buildMap {
            // Only the last value of a repeated header is kept. Keys are lowercased afterwards so
            // that lookups ignore case.
            original.headers.names().forEach { name ->
                put(name, original.header(name) ?: "")
            }
        }.mapKeys { it.key.lowercase() }

        // Log encryption-related headers for debugging
        val header2 = listOf(
            HEADER_X_CXYJ_REQ_ENCRYPT.lowercase(),
            HEADER_X_CXYJ_REQ_ENCODING.lowercase(),
            HEADER_X_CXYJ_DATA_ENCRYPT.lowercase(),
            HEADER_X_CXYJ_DATA_ENCODING.lowercase(),
            HEADER_X_CXYJ_DATA_NONCE.lowercase(),
        )
        for ((key, _) in headerMap) {
            if (header2.contains(key)) {
                // OkHttp header lookup ignores case, so the lowercased key still finds the value.
                LogFacade.logInfoTagged(TAG_DECRYPT_RESPONSE_V1, "header $key, value ${original.header(key)}")
            }
        }

        val encryption = headerMap.getLowerCaseHeader(HEADER_X_CXYJ_DATA_ENCRYPT)
        val encoding = headerMap.getLowerCaseHeader(HEADER_X_CXYJ_DATA_ENCODING)
        val contentType = headerMap.getLowerCaseHeader(HEADER_X_ORIGIN_CONTENT_TYPE)
        // A missing header yields an empty string, which never matches.
        val isAesGcm = encryption.valueEquals(ENCRYPTION_AES_GCM)

        val requestPath = TextUtils.join("/", request.url.pathSegments)

        // No encryption detected — skip decryption entirely
        if (!isAesGcm && !encoding.valueEquals(ENCODING_GZIP)) {
            LogFacade.logDebugTagged(TAG_DECRYPT_RESPONSE_V1, "$requestPath: response not encrypted, return original")
            return original
        }

        val nonce = if (isAesGcm) headerMap.getLowerCaseHeader(HEADER_X_CXYJ_DATA_NONCE) else ""
        LogFacade.logInfoTagged(
            TAG_DECRYPT_RESPONSE_V1,
            "$requestPath: response body encrypted? $encryption, encoding $encoding, " +
                    "content type $contentType, secret length ${secret.length}, nonce $nonce",
        )

        // This consumes the body, so the original body cannot be read again. Every return below
        // must carry a new body built from these bytes.
        val bytes = responseBody.bytes()

        val params = DecryptParams(
            deviceSecret = secret,
            encrypt = encryption,
            encoding = encoding,
            traceID = nonce,
        )

        // Decrypt and decompress the body
        val result = ResponseDecryptHelperV1.decryptBody(
            params = params,
            encryptedString = bytes,
        )

        // If decryption failed, return a copy of the original response with the raw bytes
        if (!result.isSuccess) {
            LogFacade.logWarnTagged(TAG_DECRYPT_RESPONSE_V1, "$requestPath: failed to decode response")
            // Headers are kept as received, including the encryption headers, and the body holds
            // the undecoded bytes.
            return buildFallbackResponse(original, bytes, responseBody, result.error)
        }

        // Rebuild the response body with the decrypted plain text
        val mediaType = contentType.toMediaTypeOrNull() ?: responseBody.contentType()
        val decryptedResponseBody = result.plainText.toResponseBody(mediaType)
        LogFacade.logInfoTagged(TAG_DECRYPT_RESPONSE_V1, "$requestPath: decrypted successfully by $encryption")
        // Only the body is replaced; status and headers come from the original response.
        return original.newBuilder().body(decryptedResponseBody).build()
    }

    /**
     * Build a fallback response when decryption fails.
     * Returns a new response with the original (possibly still encrypted) body bytes.
     */
    private fun buildFallbackResponse(
        original: Response,
        rawBytes: ByteArray,
        responseBody: ResponseBody,
        decryptResultType: ResultCode2
    ): Response {
        LogFacade.logErrorTagged(TAG_DECRYPT_RESPONSE_V1, "failed to decrypt response for $decryptResultType")
        return original.newBuilder()
            .body(rawBytes.toResponseBody(responseBody.contentType()))
            .build()
    }

    // ==================== Header Utilities ====================

    /** Case-insensitive string comparison for header values. */
    private fun String.valueEquals(other: String): Boolean =
        lowercase() == other.lowercase()

    /** Look up a header value by its lowercased name, defaulting to empty string. */
    private fun Map<String, String>.getLowerCaseHeader(name: String): String =
        get(name.lowercase()) ?: ""

    /**
     * Names are lowercased before lookup, so their case here does not matter.
     */
    companion object {
        private const val TAG_DECRYPT_RESPONSE_V1 = "DecryptResponseInterceptorV1"

        private const val HEADER_X_CXYJ_REQ_ENCRYPT = "X-CXYJ-Req-Encrypt"
        private const val HEADER_X_CXYJ_REQ_ENCODING = "X-CXYJ-Req-Encoding"
        private const val HEADER_X_CXYJ_DATA_ENCRYPT = "X-CXYJ-Data-Encrypt"
        private const val HEADER_X_CXYJ_DATA_ENCODING = "X-CXYJ-Data-Encoding"
        private const val HEADER_X_CXYJ_DATA_NONCE = "X-CXYJ-Data-Nonce"
        private const val HEADER_X_ORIGIN_CONTENT_TYPE = "x-origin-content-type"

        private const val ENCRYPTION_AES_GCM = "aes-gcm"
        private const val ENCODING_GZIP = "gzip"
    }
}
