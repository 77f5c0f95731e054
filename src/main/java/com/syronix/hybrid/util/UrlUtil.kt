/*
 * Treats two URLs as equal when they match up to any query or fragment.
 */
package com.syronix.hybrid.util

object UrlUtil {
    @JvmStatic
    fun isSameUrl(url1: String?, url2: String?): Boolean {
        // Null or empty never matches, even against another empty URL.
        if (url1.isNullOrEmpty() || url2.isNullOrEmpty()) return false

        return url1.trimQueryAndFragment() == url2.trimQueryAndFragment()
    }

    private fun String.trimQueryAndFragment(): String {
        return this.substringBefore('?').substringBefore('#')
    }
}
