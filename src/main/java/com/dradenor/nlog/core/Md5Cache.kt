/*
 * Caches lookups from NStorage.getMD5 in a process-wide map kept in insertion order. A repeat call
 * for a key returns the stored value without asking NStorage again.
 */
package com.dradenor.nlog.core

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object Md5Cache {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val map: MutableMap<String, String> = LinkedHashMap()
    fun getMD5(key: String): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(key), this, changeQuickRedirect, false, 54501, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        var md5 = map[key]
        if (md5 == null) {
            md5 = NStorage.getMD5(key)
            // When NStorage has no value, the key itself is stored and returned, so a miss is
            // cached too and not looked up again.
            if (md5 == null) {
                md5 = key
            }
            map[key] = md5
        }
        return md5!!
    }

    /**
     * Returns the live backing map, not a copy, typed as read-only.
     */
    fun getMap() :Map<String, String> {
        return map
    }
}
