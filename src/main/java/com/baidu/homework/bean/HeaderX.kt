/*
 * Same two strings as Header but a separate type used by Mp4; equality and hash use both fields.
 */
package com.baidu.homework.bean

import com.baidu.homework.common.utils.INoProguard

data class HeaderX(
    val Authorization: String,
    val host: String
) : INoProguard {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderX) return false

        if (Authorization != other.Authorization) return false
        if (host != other.host) return false

        return true
    }

    override fun hashCode(): Int {
        var result = Authorization.hashCode()
        // Example: field hashes 2 and 3 give 31 * 2 + 3 = 65.
        result = 31 * result + host.hashCode()
        return result
    }

}
