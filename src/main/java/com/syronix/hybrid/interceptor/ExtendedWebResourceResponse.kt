/*
 * Adds a read-only hitSrc string to the common WebResourceResponse and passes every other
 * constructor argument unchanged to the parent constructor.
 */
package com.syronix.hybrid.interceptor

import com.syronix.common.web.WebResourceResponse
import java.io.InputStream

class ExtendedWebResourceResponse(
    mimeType: String,
    encoding: String,
    statusCode: Int,
    reasonPhrase: String,
    responseHeaders: Map<String, String>,
    data: InputStream,
    val hitSrc: String,
) : WebResourceResponse(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data)
