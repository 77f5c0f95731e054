/*
 * Resolves one DidResult lazily and caches it. Later calls read the volatile cache without
 * locking, and the synchronized method checks again so that only one caller resolves the result.
 */
package com.baidu.media

import android.content.Context

object PlayerHolder {

    private var pendingProvider: DidProvider? = null
    @Volatile
    private var cachedPlayer: DidResult? = null

    @JvmStatic
    fun getInstance(context: Context): DidResult {
        cachedPlayer?.let { return it }

        return resolvePlayer(context)
    }

    @Synchronized
    private fun resolvePlayer(context: Context): DidResult {
        cachedPlayer?.let { return it }

        // Tries the pending provider first, then an application context that is a DidProvider, and
        // finally newBuilder(context).
        val resolved = pendingProvider?.getDidResult()
            ?: (context.applicationContext as? DidProvider)?.getDidResult()
            ?: newBuilder(context)

        pendingProvider = null
        cachedPlayer = resolved
        return resolved
    }


}
