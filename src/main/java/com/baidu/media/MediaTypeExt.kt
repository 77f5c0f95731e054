@file:JvmName("MediaTypeExtKt")

package com.baidu.media

import okhttp3.MediaType

/**
 * Content-type tests used when request parameters are read for signing (ParamSignInterceptor).
 */

/** application/x-www-form-urlencoded: the body is a query string. */
fun MediaType?.isFormMedia(): Boolean =
    this != null && type.equals("application", ignoreCase = true) &&
        subtype.equals("x-www-form-urlencoded", ignoreCase = true)

/**
 * text/... content. A multipart part without a content type counts as text: text/plain is the
 * default type of a form-data part.
 */
fun MediaType?.isTextMedia(): Boolean =
    this == null || type.equals("text", ignoreCase = true)
