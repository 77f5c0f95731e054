package com.baidu.media

/**
 * Computes the decryption key of an encrypted media url. Callers ask sign(url); an implementation
 * provides the key by overriding either sign or deriveKey (the two name the same operation, and
 * each defaults to the other, so an implementation must override at least one of them).
 */
interface UrlSigner {
    fun sign(url: String): String = deriveKey(url)

    fun deriveKey(url: String): String = sign(url)
}
