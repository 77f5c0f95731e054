/*
 * Immutable request options; DEFAULT leaves policy and listener null and disables caching and
 * retry.
 */
package com.baidu.media

class RequestConfig3(
    val policy: Nullability?,
    val listener: AccessMode?,
    val cacheEnabled: Boolean,
    val retryEnabled: Boolean = false
) {
    companion object {
        val DEFAULT = RequestConfig3(null, null, false)
    }
}
