/*
 * Looks up a URL by group name, given a default URL, and reports an enabled flag.
 */
package com.baidu.media

interface UrlConfigSource {
    fun getUrl(groupName: String, defaultUrl: String): String
    fun isEnabled(): Boolean
}
