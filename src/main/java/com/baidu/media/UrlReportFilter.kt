/*
 * Decides whether a URL should be reported, rejecting any URL that contains one of two fixed path
 * fragments.
 */
package com.baidu.media

object UrlReportFilter {

    private var ignoredPaths = mutableListOf<String>()

    init {
        ignoredPaths.add("api/pad/device/log/add")
        ignoredPaths.add("api/pad/device/generate_204")
    }

    fun shouldReportUrl(url: String): Boolean {
        ignoredPaths.forEach {
            if (url.contains(it)) {
                return false
            }
        }
        return true
    }
}
