/*
 * Keeps an SDK version constant and four string values, p1, p2, s1 and s2, that start empty and
 * change only through their setters. Each setter first offers the new value to changeQuickRedirect
 * via PatchProxy; if the proxy reports the call as supported, the stored value stays as it was.
 */
package com.dradenor.imp.home.util

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * @Description IMP SDK版本管理类
 */
object HManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * A compile-time constant, so callers inline it and no setter or proxy applies.
     */
    const val DY_SDK_VERSION = "3.0.0"
    /**
     * Reads go straight to the backing field; only writes pass through the proxy check.
     */
    var p1: String = ""
        set(value) {
            val should = PatchProxy.proxy(
                arrayOf(value),
                this,
                changeQuickRedirect,
                false,
                52030,
                arrayOf(String::class.java),
                Void.TYPE
            )
            if (should.isSupported) {
                return
            }

            field = value
        }
    var p2: String = ""
        set(value) {
            val should = PatchProxy.proxy(
                arrayOf(value),
                this,
                changeQuickRedirect,
                false,
                52031,
                arrayOf(String::class.java),
                Void.TYPE
            )
            if (should.isSupported) {
                return
            }

            field = value
        }
    var s1: String = ""
        set(value) {
            val should = PatchProxy.proxy(
                arrayOf(value),
                this,
                changeQuickRedirect,
                false,
                52032,
                arrayOf(String::class.java),
                Void.TYPE
            )
            if (should.isSupported) {
                return
            }

            field = value
        }
    var s2: String = ""
        set(value) {
            val should = PatchProxy.proxy(
                arrayOf(value),
                this,
                changeQuickRedirect,
                false,
                52033,
                arrayOf(String::class.java),
                Void.TYPE
            )
            if (should.isSupported) {
                return
            }

            field = value
        }
}
