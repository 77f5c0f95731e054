/*
 * Keeps an in-memory map from a type string to a Lottie cache key. After clear() the map stays
 * null for good, so puts are only logged and every get returns an empty string.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.live

import com.baidu.media.TaggedLogger

class MixInteractionLottieKeyManager {

    private val log =
            TaggedLogger("MixInteractionLottieKeyData", true)
    private var lottieCacheKey: HashMap<String, String>? = null

    init {
        lottieCacheKey = HashMap()
    }

    fun clear() {
        if (lottieCacheKey != null) {
            lottieCacheKey!!.clear()
        }
        lottieCacheKey = null
    }

    /**
     * A missing key makes value!! throw; the catch logs the exception and the method returns an
     * empty string.
     */
    fun getLottieKeyCache(type: String): String {
        try {
            var value: String? = null
            if (lottieCacheKey != null) {
                value = lottieCacheKey!![type]
            }
            return value!!
        } catch (e: Exception) {
            log.d("lh", "getLottieKeyCache exception$e")
        }

        return ""
    }


    fun putLottieCacheKey(type: String, value: String) {
        if (lottieCacheKey != null) {
            lottieCacheKey!!.put(type, value)
        }

        log.d("lh", "type: = $type  value: = $value")
    }
}
