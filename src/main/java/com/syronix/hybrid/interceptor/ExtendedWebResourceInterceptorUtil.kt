package com.syronix.hybrid.interceptor

import android.net.Uri
import android.webkit.MimeTypeMap
import com.syronix.common.web.WebResourceResponse
import java.io.InputStream
import java.util.Locale

/**
 * Builds the responses the local caches answer page requests with: status 200, UTF-8, and headers
 * that let pages of any origin use the resource (the page may come from another host than the
 * cached file). The response records which cache answered (hitSrc).
 */
object ExtendedWebResourceInterceptorUtil {

    private const val DEFAULT_MIME_TYPE = "application/octet-stream"

    /**
     * mimeTypeOrUrl is either the resource's mime type or its url (the type is then guessed from
     * the url's file extension).
     */
    fun createCrossDomainWebResourceResponse(
        mimeTypeOrUrl: String?,
        data: InputStream,
        hitSrc: String
    ): WebResourceResponse {
        val headers = HashMap<String, String>()
        headers["Access-Control-Allow-Origin"] = "*"
        headers["Access-Control-Allow-Headers"] = "*"
        headers["Access-Control-Allow-Methods"] = "GET, POST, OPTIONS"
        return ExtendedWebResourceResponse(
            mimeTypeOf(mimeTypeOrUrl),
            "UTF-8",
            200,
            "OK",
            headers,
            data,
            hitSrc
        )
    }

    private fun mimeTypeOf(mimeTypeOrUrl: String?): String {
        if (mimeTypeOrUrl.isNullOrEmpty()) {
            return DEFAULT_MIME_TYPE
        }
        if (!mimeTypeOrUrl.contains("://")) {
            return mimeTypeOrUrl
        }
        val path = Uri.parse(mimeTypeOrUrl).path ?: return DEFAULT_MIME_TYPE
        val extension = path.substringAfterLast('.', "").lowercase(Locale.ROOT)
        if (extension.isEmpty()) {
            return DEFAULT_MIME_TYPE
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: when (extension) {
            "js", "mjs" -> "application/javascript"
            "css" -> "text/css"
            "html", "htm" -> "text/html"
            "json" -> "application/json"
            "svg" -> "image/svg+xml"
            "woff" -> "font/woff"
            "woff2" -> "font/woff2"
            else -> DEFAULT_MIME_TYPE
        }
    }
}
