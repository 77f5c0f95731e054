/*
 * An LruCache of string pairs whose limit of 10000 counts total key characters rather than
 * entries.
 */
package com.dradenor.fusesearch.search

import androidx.collection.LruCache
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FuseNewResultDialogAdapterUniqueCache : LruCache<String, String>(10000) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun sizeOf(key: String, value: String): Int {
        val patch = PatchProxy.proxy(arrayOf<Any>(key, value), this, changeQuickRedirect, false, 49538,
                arrayOf<Class<*>>(String::class.java, String::class.java), Int::class.javaPrimitiveType)
        if (patch.isSupported) {
            return patch.result as Int
        }
        // For example, key "abc" with a 500-character value costs 3, and an empty key costs 0.
        return key.length
    }
}
