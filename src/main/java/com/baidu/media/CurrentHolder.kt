/*
 * Keeps the shared ToolLogger in a companion property that starts as a ConsoleLogger and is
 * replaced through a setter that first asks PatchProxy.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * [CurrentHolder]
 * current logger holder
 */
class CurrentHolder private constructor() {
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private val fallback = ConsoleLogger()

    var current: ToolLogger = fallback
        set (value) {
            // If PatchProxy reports the call as supported, the new logger is dropped and current
            // keeps its previous value.
            if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 38135, arrayOf<Class<*>>(ToolLogger::class.java),
                    Void.TYPE as Class<*>).isSupported) {
                return
            }
            field = value
        }
}
}
