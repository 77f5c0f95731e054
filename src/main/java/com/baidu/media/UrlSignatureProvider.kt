/*
 * Signs a URL from its n query parameter: the MD5 hashes of n and of n reversed are joined, and
 * characters 16 to 31 are returned.
 */
package com.baidu.media

import android.net.Uri

class UrlSignatureProvider : UrlSigner {

    override fun sign(url: String): String {
        try {
            val n = Uri.parse(url).getQueryParameter("n")
            if (n.isNullOrEmpty()) {
                throw IllegalArgumentException("$url doesn't contain n param")
            }
            val left = HashUtils.md5(n)
            val right = HashUtils.md5(n.reversed().toString())
            return (left + right).subSequence(16, 32).toString()
        } catch (e: UnsupportedOperationException) {
            throw IllegalArgumentException(e)
        }
    }
}
