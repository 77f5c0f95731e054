package com.baidu.media

import okhttp3.Request

/**
 * 由 URL 的 path segments 派生密钥
 */
class UrlKeyDeriver : UrlSigner {
    override fun deriveKey(url: String): String {
        val segs = Request.Builder().url(url).build().url.pathSegments
        val keySeed = segs.toKeySeed()
        val md5Str = HashUtils.md5(keySeed)
        // The key is characters 16–31 of one digest followed by characters 0–15 of the other. A
        // digest shorter than 32 characters throws here.
        val sub1 = md5Str.substring(16, 32)
        val tmp2 = HashUtils.md5(keySeed.reversed().toString())
        val sub2 = tmp2.substring(0, 16)
        return sub1 + sub2
    }
}

/**
 * The seed of the key: the url's path, its segments joined by "/" (the tree does not describe the
 * seed further).
 */
private fun List<String>.toKeySeed(): String = joinToString("/")
