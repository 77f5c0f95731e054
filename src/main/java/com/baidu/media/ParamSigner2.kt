/*
 * Collects named value providers and uses them to sign a request's parameter map. addParam and
 * removeParam keep the provider map and the SharedCache entry for the same key in step. addParam
 * also caches the provider's value at the moment it is registered. signParams evaluates the
 * providers again, adds a timestamp, and has the ParamSigner compute the signature.
 */
package com.baidu.media

import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

open class ParamSigner2 {
    private var signer: ParamSigner = SignGenerator()
    private val providers = ConcurrentHashMap<String, () -> String?>()

    fun addParam(key: String, callBack: () -> String?): ParamSigner2 {
        providers[key] = callBack
        val cache = SharedCache.getCache()
        // A provider that returns null at registration is still stored but adds no cache entry.
        callBack()?.let { cache.put(key, it) }
        return this;
    }

    fun removeParam(key: String) {
        if (providers.containsKey(key)) {
            providers.remove(key)
            val cache = SharedCache.getCache()
            cache.remove(key)
        }
    }

    /**
     * Puts every non-empty provider value except "secret", "data" and "ev" into params,
     * adds a "stamp" and then a "sig" computed with the "secret" provider's value.
     */
    fun signParams(params: HashMap<String, String>) {
        val tmpMap = LinkedHashMap<String, () -> String?>()
        providers.forEach { (key, value) ->
            if (key != "secret"
                && key != "data"
                && key != "ev"
            ) {
                tmpMap[key] = value
            }
        }

        tmpMap.forEach { (key, value) ->
            val sign = value()
            if (!sign.isNullOrEmpty()) {
                params[key] = sign
            }
        }
        // This is written after the provider values, so a provider registered as "stamp" is
        // overwritten.
        params["stamp"] = System.currentTimeMillis().toString()
        // Without a "secret" provider, an empty string is used as the secret.
        val secretCallBack = providers["secret"]?.invoke() ?: ""
        params["sig"] = signer.signParams(params, secretCallBack)

    }

    companion object
}
