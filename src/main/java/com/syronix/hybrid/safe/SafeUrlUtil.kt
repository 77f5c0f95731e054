package com.syronix.hybrid.safe

import android.net.Uri
import com.dradenor.log.Logger
import com.dradenor.log.LoggerFactory
import java.util.Locale

/**
 * Helpers of the safe-URL check: host extraction, domain matching and the shared logger.
 */
object SafeUrlUtil {

    @JvmField
    val logger: Logger = LoggerFactory.getLogger("SafeUrlChecker")

    /** Lower-case host of the url, or "" when the url has none or can't be parsed. */
    @JvmStatic
    fun getHost(url: String?): String {
        if (url.isNullOrEmpty()) {
            return ""
        }
        return try {
            Uri.parse(url).host?.lowercase(Locale.US) ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Whether [host] is [domain] itself or one of its subdomains. The domain may be written as
     * "example.com", ".example.com" or "*.example.com"; "badexample.com" does not match "example.com".
     */
    @JvmStatic
    fun isDomainOrSubdomain(host: String?, domain: String?): Boolean {
        if (host.isNullOrEmpty() || domain.isNullOrEmpty()) {
            return false
        }
        val h = host.lowercase(Locale.US)
        val d = domain.lowercase(Locale.US).removePrefix("*").removePrefix(".")
        if (d.isEmpty()) {
            return false
        }
        return h == d || h.endsWith(".$d")
    }
}
