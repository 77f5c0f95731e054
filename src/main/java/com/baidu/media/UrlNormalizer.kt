/*
 * Reduces a URL to a canonical key: a scheme marker, lowercased host, non-default port,
 * slash-trimmed path and a filtered, sorted query.
 */
package com.baidu.media

import java.net.URI
import java.net.URISyntaxException
import java.util.Locale

object UrlNormalizer {

    private fun URI.defaultPortForScheme(): Int = when (scheme?.lowercase(Locale.ROOT)) {
        "http" -> 80
        "https" -> 443
        else -> -1
    }

    fun normalize(url: String): String {
        return try {
            val uri = URI(url).normalize()
            val sb = StringBuilder()
            if (uri.scheme.equals("https", ignoreCase = true)) {
                sb.append("secure://")
            } else {
                sb.append("http://")
            }
            val host = uri.host?.lowercase(Locale.ROOT).orEmpty()
            sb.append(host)

            if (uri.port != -1 && uri.port != uri.defaultPortForScheme()) {
                sb.append(":${uri.port}")
            }

            val path = uri.path?.trim('/')?.takeIf { it.isNotEmpty() }.orEmpty()
            if (path.isNotEmpty()) {
                sb.append('/').append(path)
            }



            // utm_ and q- parameters are removed and the rest sorted, so b=2&a=1&utm_source=x
            // becomes a=1&b=2.
            val query = uri.query?.split('&')?.filter { param ->
                !param.startsWith("utm_", ignoreCase = true) &&
                        !param.startsWith("q-", ignoreCase = true)
            }?.sorted()?.joinToString("&")

            // 仅保留非空查询参数
            if (!query.isNullOrEmpty()) {
                sb.append("?$query")
            }

            sb.toString()
        } catch (e: URISyntaxException) {
            // Unparsable input is lowercased and stripped of disallowed characters, giving
            // invalid_url if nothing remains.
            url.lowercase(Locale.ROOT)
                .replace(Regex("[^a-z0-9-._~:/?#@!$&'()*+,;=%]"), "").ifEmpty { "invalid_url" }
        }
    }
}
