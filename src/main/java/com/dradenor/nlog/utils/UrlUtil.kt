/*
 * Provides URL helpers on android.net.Uri. They append a query suffix, collect query parameters
 * into a map, and swap a URL's authority for another URL's.
 */
package com.dradenor.nlog.utils

import android.net.Uri

object UrlUtil {

    @JvmStatic
    fun buildUrl(url: String, suffix: String): String {
        // buildUrl("a?x=1", "y=2") gives "a?x=1&y=2", while buildUrl("a", "y=2") gives "a?y=2".
        return url + (if (url.contains('?')) '&' else '?') + suffix
    }

    internal fun parseQueryParameters(url: String): Map<String, String> {
        val uri = Uri.parse(url)
        val queryParameters = mutableMapOf<String, String>()
        for (queryItem in uri.queryParameterNames) {
            // Names with a null value are skipped. For a repeated name, only the first value is
            // kept.
            queryParameters[queryItem] = uri.getQueryParameter(queryItem) ?: continue
        }
        return queryParameters
    }

    internal fun replaceHost(url: String?, targetUrl: String): String? {
        if (url == null) return null
        val uri = Uri.parse(url)
        val builder = uri.buildUpon()
        val replaceUri = Uri.parse(targetUrl)
        // Only the authority changes; the scheme, path and query of url are kept.
        return builder.authority(replaceUri.authority)
            .build()
            .toString()
    }
}
