/*
 * Keeps a local ConcurrentHashMap of tracking parameters and mirrors changes into CuidProvider.
 * replaceParams clears the local map, then forwards and records each entry whose key and value are
 * both non-empty. flushParams removes each recorded non-empty key from CuidProvider and then
 * empties the local map. putParam and removeParam change only CuidProvider. Every method except
 * getParams asks PatchProxy first.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.ConcurrentHashMap

object TrackingParamsStore {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    private val params = ConcurrentHashMap<String, String>()

    fun isEnabled(): Boolean {
        return PatchProxy.proxy(
            arrayOf(), this, changeQuickRedirect, false, 30961,
            emptyArray<Class<*>>(), Boolean::class.java
        ).let {
            // Enabled exactly when CuidProvider reports that it is initialized.
            if (it.isSupported) {
                it.result as Boolean
            } else CuidProvider.isInitialized
        }
    }

    fun removeParam(key: String) {
        if (!PatchProxy.proxy(
                arrayOf(key), this, changeQuickRedirect,
                false, 30960, arrayOf(String::class.java), Void.TYPE
            ).isSupported
        ) {
            CuidProvider.removeParam(key)
        }
    }

    fun putParam(key: String, value: String) {
        if (!PatchProxy.proxy(
                arrayOf(key, value), this, changeQuickRedirect,
                false, 30959, arrayOf(String::class.java, String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            // The value is passed as a lambda that returns this fixed string.
            CuidProvider.addParam(key) { value }
        }
    }

    fun getParams(): ConcurrentHashMap<String, String> {
        // Returns the live map rather than a copy, so changes made by callers affect later
        // flushes.
        return params
    }

    fun replaceParams(params: Map<String, String>) {
        if (!PatchProxy.proxy(
                arrayOf(params), this, changeQuickRedirect,
                false, 30963, arrayOf(Map::class.java), Void.TYPE
            ).isSupported
        ) {
            // Only the local map is cleared here. Keys already sent to CuidProvider stay there
            // unless flushParams ran first.
            TrackingParamsStore.params.clear()
            for (entry in params.entries) {
                // Skips entries with an empty key or value; for example, {a=1, b=} forwards only
                // a.
                if (entry.value == null || entry.value!!
                        .length <= 0 || entry.key.length <= 0
                ) {
                    continue
                }
                putParam(entry.key, if (entry.value == null) "" else entry.value!!)
                TrackingParamsStore.params[entry.key] = if (entry.value == null) "" else entry.value!!
            }
        }
    }

    fun flushParams() {
        if (!PatchProxy.proxy(
                arrayOf(), this, changeQuickRedirect, false, 30964,
                emptyArray<Class<*>>(), Void.TYPE
            ).isSupported
        ) {
            for (entry in params.entries) {
                if (entry.key.length > 0) {
                    removeParam(entry.key)
                }
            }
            params.clear()
        }
    }
}
