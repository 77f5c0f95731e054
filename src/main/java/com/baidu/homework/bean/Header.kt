/*
 * Holds an Authorization string and a host; two instances are equal only when both strings match.
 */
package com.baidu.homework.bean

import com.baidu.homework.common.utils.INoProguard

data class Header(
    val Authorization: String,
    val host: String
) : INoProguard {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A HeaderX with identical fields still fails this type check and is unequal.
        if (other !is Header) return false

        if (Authorization != other.Authorization) return false
        if (host != other.host) return false

        return true
    }

    override fun hashCode(): Int {
        var result = Authorization.hashCode()
        result = 31 * result + host.hashCode()
        return result
    }

}
